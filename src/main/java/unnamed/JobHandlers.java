/*
 * Registers completion handlers on a JobSupport under the job's lock. A handler is either added to
 * the incomplete state's list or run at once.
 */
package unnamed;

public abstract class JobHandlers {
    /** Adds a completion handler, or runs it now when the job has completed. */
    public static CompletionHandle subscribe(final JobSupport job, boolean onCancelling, final AbstractTask handler) {
        Object current;
        synchronized (job) {
            current = job.state;
            if (current instanceof IncompleteState) {
                ((IncompleteState) current).handlers.add(handler);
                // The returned handle removes the handler, but only while the job is still
                // incomplete.
                return () -> {
                    synchronized (job) {
                        Object state = job.state;
                        if (state instanceof IncompleteState) ((IncompleteState) state).handlers.remove(handler);
                    }
                };
            }
        }
        // Runs outside the lock with the failure cause, or null after a normal completion; the
        // returned handle then does nothing.
        handler.onCompletion(current instanceof FailedState ? ((FailedState) current).cause : null);
        return () -> { };
    }
}
