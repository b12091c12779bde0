package unnamed;

import com.google.firebase.messaging.FirebaseMessaging;

/**
 * Hands this install's push token to the shop: the get-token task (TaskRunnable 8 over
 * FirebaseMessaging.blockingGetToken()) completes into RegistrarFunction's listener, which passes
 * the token on to ExceptionSanitizer.handleToken.
 */
public final class PushRegistrar {
    public static FirebaseMessaging messaging;

    public static void register() {
        if (messaging == null) {
            messaging = new FirebaseMessaging(new AppContainer("[DEFAULT]", AppState.context, null), AppState.context);
        }
        TaskSource source = new TaskSource();
        source.task.dispatcher.execute(() -> new RegistrarFunction(0).onComplete(source.task));
        ApiClient.executor.execute(new TaskRunnable(8, messaging, source));
    }
}
