/*
 * Cancellation used to stop a flow early, holding the owner that aborted it.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class FlowAbortedException extends CancellationException {

    public final transient Object owner;

    public FlowAbortedException(SuspendFunction owner) {
        super("Flow was aborted, no more elements needed");
        this.owner = owner;
    }

    @Override
    public final Throwable fillInStackTrace() {
        if (DebugFlags.recoverStackTraces) {
            return super.fillInStackTrace();
        }
        // Stack traces are only collected when recovery is enabled
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
