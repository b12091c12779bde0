/*
 * Handles push token changes and turns each incoming push message into a system notification that
 * opens MainActivity. onNewToken clears the "push_sent" flag in the same "koju5" preferences the
 * application uses, then passes the token on and ignores any failure. onMessageReceived builds a
 * string map from the raw bundle when the message has none. It takes the title and body from that
 * map or from the notification block. It then picks the channel and target screen from "type" and
 * "link" and posts the result.
 */
package online.prinovo.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;

import java.util.HashMap;

import unnamed.ArrayMapView;
import unnamed.ExceptionSanitizer;
import unnamed.NotificationHelper;
import unnamed.RemoteMessage;

public class KojuMessagingService extends FirebaseMessagingService {
    @Override public final void onNewToken(String token) {
        // Nowy token — usuwamy znacznik push_sent
        SharedPreferences p = getSharedPreferences("koju5", MODE_PRIVATE);
        p.edit().remove("push_sent").apply();
        try {
            ExceptionSanitizer.handleToken(token);
        } catch (Throwable t) {
            // Błędy przekazania tokenu są ignorowane
        }
    }

    @Override public final void onMessageReceived(RemoteMessage message) {
        // Mapa danych budowana z bundla z pominięciem kluczy systemowych
        if (message.data == null) {
            BaseBundle extras = message.bundle;
            ArrayMapView view = new ArrayMapView();
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Only String values are kept, and framework keys are dropped. For example, a
                // bundle with "title" and "google.sent_time" yields a map holding only "title".
                if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                    view.put(key, (String) value);
                }
            }
            message.data = view;
        }
        // Uzupełnij brakujące pola z bloku notification
        HashMap<String, String> data = new HashMap<>(message.data);
        String title = data.get("title");
        String body  = data.get("body");
        if (message.getNotification() != null) {
            if (title == null) title = message.getNotification().title;
            if (body == null) body = message.getNotification().body;
        }

        // An empty title falls back to the app name, but an empty body is kept as it is.
        if (title == null || title.isEmpty()) title = getString(R.string.app_name);
        if (body == null) body = "";
        String link = data.get("link") == null ? "" : data.get("link");
        String type = data.get("type") == null ? "" : data.get("type");

        // Only a type of exactly "offer" selects the offers channel; a missing or any other type
        // goes to orders.
        String channel = "offer".equals(type) ? "koju_offers" : "koju_orders";

        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        String dest = "notifications";
        // The link is matched as a substring, so a link "/payment/42" with type "offer" opens the
        // orders screen while still posting on the offers channel.
        if (link.contains("order") || link.contains("payment") || "order".equals(type)) dest = "orders";
        intent.putExtra("open", dest);
        // Masking with 0x7FFFFFFF keeps the value non-negative. The same value is both the
        // PendingIntent request code and the notification id, so messages arriving in different
        // milliseconds neither share an intent nor replace each other.
        int reqCode = (int) (System.currentTimeMillis() & 0x7FFFFFFF);
        PendingIntent pi = PendingIntent.getActivity(this, reqCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) builder = NotificationHelper.newBuilder(this, channel);
        else                                               builder = new Notification.Builder(this);

        builder.setSmallIcon(R.drawable.ic_notify)
         .setColor(0xFFF4C430)
         .setContentTitle(title)
         .setContentText(body)
         .setStyle(new Notification.BigTextStyle().bigText(body))
         .setAutoCancel(true)
         .setContentIntent(pi);

        // Below Android 8 there are no channels, so urgency is set per notification: orders get
        // high priority, offers get default.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            builder.setPriority("koju_orders".equals(channel) ? Notification.PRIORITY_HIGH : Notification.PRIORITY_DEFAULT);
        }

        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            // If posting throws SecurityException, the notification is silently dropped.
            try { nm.notify(reqCode, builder.build()); } catch (SecurityException ignored) {}
        }
    }
}
