package unnamed;

/** Awaits the completion of a job. */
public final class AwaitContinuation extends CancellableWaiter {
    public final DeferredJob job;

    public AwaitContinuation(Continuation delegate, DeferredJob job) {
        super(delegate);
        this.job = job;
    }
}
