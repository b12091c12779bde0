/*
 * Static helpers around one cached NotificationManager. prepareChannels must run before
 * addChannel; otherwise the manager is null and addChannel silently does nothing. The orders
 * channel uses high importance and the offers channel default importance.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/** Notification channel calls of API 26: "koju_orders" and "koju_offers". */
public final class NotificationHelper {
    public static NotificationManager manager;

    // Looks up the notification manager once.
    public static void prepareChannels() {
        if (manager == null) {
            // Needs AppState.context to be set already, or this call throws.
            manager = AppState.context.getSystemService(NotificationManager.class);
        }
    }

    public static NotificationChannel buildOrdersChannel(String name) {
        return new NotificationChannel("koju_orders", name, NotificationManager.IMPORTANCE_HIGH);
    }

    public static NotificationChannel buildOffersChannel(String name) {
        return new NotificationChannel("koju_offers", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void addChannel(NotificationChannel channel) {
        if (manager != null) {
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * The channel-taking builder constructor needs API 26, the same level as the channels.
     */
    public static Notification.Builder newBuilder(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }
}
