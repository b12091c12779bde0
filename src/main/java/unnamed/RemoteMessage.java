package unnamed;

import android.os.Bundle;

import java.util.Map;

/** A push message: bundle its extras, data the data map (built by the reader), getNotification() the notification part. */
public final class RemoteMessage {
    public final Bundle bundle;
    public Map data;
    public Notification notification;

    public RemoteMessage(Bundle extras) {
        this.bundle = extras;
    }

    /** The notification part, when the extras carry gcm.notification.title or .body; else null. */
    public Notification getNotification() {
        String title = bundle.getString("gcm.notification.title"), body = bundle.getString("gcm.notification.body");
        if (notification == null && (title != null || body != null)) notification = new Notification(title, body);
        return notification;
    }

    public static final class Notification {
        public final String title;
        public final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }
    }
}
