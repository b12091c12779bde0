/*
 * Each call builds a SubscriptionClient that pairs the given messaging instance, metadata and
 * settings with a process-wide PrefsStore backed by the "com.google.android.gms.appid" shared
 * preferences. The store is shared through a weak reference guarded by the PrefsStore class lock.
 * Concurrent calls therefore get one store while anything keeps it alive, and a later call
 * rebuilds it after it has been collected.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class FirebaseInstanceCallable implements Callable {
    public final Context context;
    public final ScheduledThreadPoolExecutor executor;
    public final FirebaseMessaging messaging;
    public final MessagingMetadata store;
    public final ClientSettings config;

    public FirebaseInstanceCallable(Context context, ScheduledThreadPoolExecutor executor, FirebaseMessaging messaging, MessagingMetadata store, ClientSettings config) {
        this.context = context;
        this.executor = executor;
        this.messaging = messaging;
        this.store = store;
        this.config = config;
    }

    @Override
    public final Object call() {
        Context context = this.context;
        ScheduledThreadPoolExecutor executor = this.executor;
        PrefsStore prefsStore;
        // Reuse the shared store while it is still reachable, otherwise build a new one.
        synchronized (PrefsStore.class) {
            // A missing reference and a reference whose store was already collected both leave
            // prefsStore null, so both fall through to creation below.
            Reference instanceRef = PrefsStore.instanceRef;
            if (instanceRef != null) {
                prefsStore = (PrefsStore) instanceRef.get();
            } else {
                prefsStore = null;
            }
            if (prefsStore == null) {
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
                prefsStore = new PrefsStore();
                // The queue is set while holding the new store's own monitor, so code that later
                // locks the store sees the queue assigned.
                synchronized (prefsStore) {
                    prefsStore.queue = PrefsQueues.create(sharedPreferences, executor);
                }
                // Only a weak reference is kept, so the store lives only as long as something else
                // holds a strong reference to it.
                PrefsStore.instanceRef = new WeakReference<>(prefsStore);
            }
        }
        return new SubscriptionClient(this.messaging, this.store, prefsStore, this.config, context, executor);
    }
}
