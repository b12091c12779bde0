/*
 * Applies a notification delegation setting. Work happens only when the Binder calling UID equals
 * the app's own UID: it first records proxy_notification_initialized in shared preferences, then
 * enables delegation, or when disabling clears it only if the current delegate is
 * com.google.android.gms.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Binder;

public final class NotificationInitTask implements Runnable {
    public final Context context;
    public final boolean enable;
    public final TaskSource callback;

    public NotificationInitTask(Context context, boolean enable, TaskSource callback) {
        this.context = context;
        this.enable = enable;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Context context = this.context;
        TaskSource callback = this.callback;
        // The callback is completed on every path, including failures.
        try {
            // Outside an incoming Binder transaction getCallingUid returns this process's own UID,
            // so a direct run passes this check.
            if (Binder.getCallingUid() == context.getApplicationInfo().uid) {
                UiHelpers.getSharedPrefs(context).edit().putBoolean("proxy_notification_initialized", true).apply();
                NotificationManager systemService = context.getSystemService(NotificationManager.class);
                if (this.enable) {
                    NotificationDelegates.enable(systemService);
                } else if ("com.google.android.gms".equals(systemService.getNotificationDelegate())) {
                    NotificationDelegates.disable(systemService);
                }
            } else {
                context.getPackageName();
            }
        } finally {
            callback.trySetResult(null);
        }
    }
}
