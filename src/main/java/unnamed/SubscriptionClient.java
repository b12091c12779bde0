/*
 * Gathers a messaging client's collaborators in final fields set once by the constructor: the
 * Firebase messaging instance, metadata, a preferences store, settings, an Android context and a
 * scheduled executor. It has no methods; callers read the fields directly.
 */
package unnamed;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class SubscriptionClient {
    public final FirebaseMessaging messaging;
    public final MessagingMetadata metadata;
    public final PrefsStore store;
    public final ClientSettings settings;
    public final Context context;
    public final ScheduledThreadPoolExecutor executor;

    public SubscriptionClient(FirebaseMessaging messaging, MessagingMetadata metadata, PrefsStore store, ClientSettings settings, Context context, ScheduledThreadPoolExecutor executor) {
        this.messaging = messaging;
        this.metadata = metadata;
        this.store = store;
        this.settings = settings;
        this.context = context;
        this.executor = executor;
    }
}
