package unnamed;

import android.app.NotificationManager;

/** Lets Google Play services post notifications for the app, or stops it. */
public abstract class NotificationDelegates {
    public static void enable(NotificationManager manager) {
        manager.setNotificationDelegate("com.google.android.gms");
    }

    public static void disable(NotificationManager manager) {
        manager.setNotificationDelegate(null);
    }
}
