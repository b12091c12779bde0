package unnamed;

import android.os.Bundle;

import java.util.Map;

/** A push message: b its extras, c the data map (built by the reader), a() the notification part. */
public final class RemoteMessage {
    public final Bundle b;
    public Map c;
    public Notification notification;

    public RemoteMessage(Bundle extras) {
        this.b = extras;
    }

    /** The notification part, when the extras carry gcm.notification.title or .body; else null. */
    public Notification a() {
        String title = b.getString("gcm.notification.title"), body = b.getString("gcm.notification.body");
        if (notification == null && (title != null || body != null)) notification = new Notification(title, body);
        return notification;
    }

    public static final class Notification {
        public final String c;
        public final String d;

        public Notification(String title, String body) {
            this.c = title;
            this.d = body;
        }
    }
}
