/*
 * Extends CoroutineBase only to replace the completion hook.
 */
package unnamed;

/** A launched coroutine; a failure goes to the uncaught-exception handling. */
public final class LaunchedCoroutine extends CoroutineBase {
    public LaunchedCoroutine(CoroutineContext parentContext, boolean active) {
        super(parentContext, active);
    }

    @Override
    public void afterCompletion(Object state) {
        // Cancellation causes are not reported, so cancel() stays silent; any other failure goes
        // to UiHelpers.handleCoroutineException with this coroutine's context.
        if (state instanceof FailedState && !(((FailedState) state).cause instanceof java.util.concurrent.CancellationException)) {
            UiHelpers.handleCoroutineException(context, ((FailedState) state).cause);
        }
    }
}
