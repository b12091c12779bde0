/*
 * Handles messages on the current thread's looper, or on the main looper when the thread has none.
 * For message code 1 it checks availability against AvailabilityInfo.versionCode and, for a
 * user-resolvable status, posts a notification carrying that status's resolution.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

public final class AvailabilityHandler extends BaseHandler {
    public final AvailabilityChecker availability;
    public final Context appContext;

    public AvailabilityHandler(AvailabilityChecker checker, Context context) {
        // Falling back to the main looper gives the handler a looper even when it is built on a
        // thread that never prepared one.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper(), 0);
        this.availability = checker;
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        if (i != 1) {
            int length = String.valueOf(i).length();
            StringBuilder sb = new StringBuilder(length + 39);
        } else {
            int versionCode = AvailabilityInfo.versionCode;
            int status = this.availability.checkStatus(this.appContext, versionCode);
            // Only these statuses can be resolved by the user.
            if (status == 1 || status == 2 || status == 3 || status == 9) {
                this.availability.showNotification(this.appContext, status, this.availability.getResolution(status, this.appContext, ""));
            }
        }
    }
}
