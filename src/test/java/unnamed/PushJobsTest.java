/*
 * Feeds intents straight into KojuMessagingService to imitate push delivery and token renewal. The
 * tests then check the notification it posts, the two channels the app creates, where a tapped
 * notification leads, and how the push token is registered. push cancels the existing
 * notifications first so that the new one is at index 0, and signIn makes a verified account
 * before signing in through the AccountScreen form. Token registration is read back from the
 * push_sent and push_at preferences.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessaging;

import online.prinovo.app.KojuMessagingService;
import online.prinovo.app.MainActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest extends AppTest {
    private NotificationManager nm() {
        return activity.getSystemService(NotificationManager.class);
    }

    /** Starts the messaging service with an intent as Play services would (extras as key, value pairs). */
    private void start(String action, String... kv) {
        Intent intent = new Intent(action);
        // kv must hold an even number of strings, key then value.
        for (int i = 0; i < kv.length; i += 2) intent.putExtra(kv[i], kv[i + 1]);
        // create then startCommand hand the intent to the service as the system would.
        Robolectric.buildService(KojuMessagingService.class, intent).create().startCommand(0, 1);
    }

    /** A message push; returns the notification it posts. */
    private Notification push(String... kv) {
        // Cancelling first leaves the new notification as the only one, so index 0 is it.
        nm().cancelAll();
        start("com.google.android.c2dm.intent.RECEIVE", kv);
        // Waits for the notification instead of assuming it is posted before the start call
        // returns.
        waitFor(() -> shadowOf(nm()).size() > 0);
        return shadowOf(nm()).getAllNotifications().get(0);
    }

    private static Intent tapIntent(Notification n) {
        // The intent saved in the content PendingIntent shows where a tap would go.
        return shadowOf(n.contentIntent).getSavedIntent();
    }

    /** Makes a confirmed account on the stand-in, then signs in through the app's sign-in screen. */
    private void signIn() throws Exception {
        verifiedAccount("firstName", "Ada", "lastName", "Kamara", "phone", "076123456", "email", "ada@example.com",
                "gender", "f", "areaId", "other", "areaManual", "Lumley", "address", "5 Beach Road", "password", "Secret#123", "confirm", "Secret#123");
        AccountScreen signIn = new AccountScreen(null);
        activity.pushScreen(signIn);
        // Types the same phone number and password that the verified account was created with.
        signIn.primaryInput.setText("076123456");
        signIn.secondaryInput.setText("Secret#123");
        tap("Sign in");
        waitFor(AppState::isLoggedIn);
    }

    @Test
    public void pushPostsNotificationWithDataTitleOrAppNameOnTypeChannel() {
        launch();
        // type offer puts the notification on the offers channel, and its tap opens notifications.
        Notification offer = push("google.message_id", "m1", "title", "Chilli week", "body", "20% off all chillies", "type", "offer");
        assertEquals("koju_offers", offer.getChannelId());
        assertEquals("Chilli week", offer.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("20% off all chillies", offer.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("notifications", tapIntent(offer).getStringExtra("open"));

        // An empty title falls back to the app name, the text comes from the notification body
        // key, and a link to an order path selects the orders channel.
        Notification order = push("google.message_id", "m2", "title", "", "gcm.notification.body", "Your order is on its way", "link", "https://shop/orders/KJ-1001");
        assertEquals("koju_orders", order.getChannelId());
        assertEquals(activity.getString(online.prinovo.app.R.string.app_name), order.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your order is on its way", order.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void tappingOrderPushOpensMyOrdersWhenSignedIn() throws Exception {
        launch();
        signIn();
        Intent tap = tapIntent(push("google.message_id", "m3", "title", "Order KJ-1001 paid", "type", "order"));
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("orders", tap.getStringExtra("open"));
        // Handing the tap intent to the running activity opens My orders because a user is signed
        // in.
        activity.onNewIntent(tap);
        settle();
        assertTrue(screen(), screen().contains("My orders"));
    }

    @Test
    public void appCreatesBothChannelsWithNamesAndDescriptions() {
        launch();
        // Both channels exist after launch, with the names and descriptions checked below.
        NotificationChannel orders = nm().getNotificationChannel("koju_orders"), offers = nm().getNotificationChannel("koju_offers");
        assertEquals("Orders", orders.getName().toString());
        assertEquals("Updates about your orders and payments", orders.getDescription());
        assertEquals("Offers", offers.getName().toString());
        assertEquals("News, offers and promotions", offers.getDescription());
    }

    @Test
    public void signInRegistersTokenNewTokenIsSentAgainAndAnUnsentOneGoesOutAtTheNextStart() throws Exception {
        launch();
        signIn();
        // Registration after sign-in stores token|user id in push_sent and a positive push_at.
        waitFor(() -> !AppState.getPref("push_sent").isEmpty());
        String id = AppState.user.optString("id");
        assertEquals(PushRegistrar.messaging.blockingGetToken() + "|" + id, AppState.getPref("push_sent"));
        assertTrue(AppState.prefs.getLong("push_at", 0) > 0);

        // A NEW_TOKEN intent with a token extra is sent again; push_sent changes to the new token
        // with the same user id.
        start("com.google.firebase.messaging.NEW_TOKEN", "token", "renewed-token");
        waitFor(() -> AppState.getPref("push_sent").equals("renewed-token|" + id));
        assertEquals("renewed-token|" + id, AppState.getPref("push_sent"));

        // Clearing push_sent marks the token as unsent, so the next launch registers it again.
        AppState.setPref("push_sent", "");
        launch();
        waitFor(() -> !AppState.getPref("push_sent").isEmpty());
        assertEquals(PushRegistrar.messaging.blockingGetToken() + "|" + id, AppState.getPref("push_sent"));
    }
}
