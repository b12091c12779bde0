/*
 * Task continuation that sends the intent again through ListenerHolder when
 * UiHelpers.isOreoOrLater is true and the finished task's integer result is 402. That new task is
 * then mapped with RegistrarFunction 10; otherwise the original task is returned.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public final class IntentRetryHandler implements TaskContinuation {

    public final Context context;
    public final Intent intent;
    public final boolean retry;

    public IntentRetryHandler(final Context context, final Intent intent, boolean retry) {
        this.context = context;
        this.intent = intent;
        this.retry = retry;
    }

    @Override
    public final Object then(final Task task) {
        int statusCode = 402;

        if (UiHelpers.isOreoOrLater() && ((Integer) task.getResult()).intValue() == statusCode) {
            return ListenerHolder.send(context, intent, retry).continueWith(new SyncExecutor(), new RegistrarFunction(10));
        }
        return task;
    }
}
