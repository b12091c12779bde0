/*
 * A completion handler that passes its job's outcome on to an awaiting task and reports that it
 * does not handle cancellation.
 */
package unnamed;

/** Kind 2 resumes an awaiting task with its job's result. */
public final class TaggedHandler extends AbstractTask {
    public final int kind;
    public final CancellableTask task;

    public TaggedHandler(int kind, CancellableTask task) {
        this.kind = kind;
        this.task = task;
    }

    @Override
    public boolean handlesCancellation() {
        return false;
    }

    @Override
    public void onCompletion(Throwable cause) {
        // A non-null cause resumes the task with a FailureResult. Otherwise the task resumes with
        // its job's state, and the cast throws if the task is not an AwaitContinuation.
        task.resume(cause != null ? new FailureResult(cause) : ((AwaitContinuation) task).job.state);
    }
}
