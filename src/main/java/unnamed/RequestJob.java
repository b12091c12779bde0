package unnamed;

/** Awaits the completion of a job. */
public final class RequestJob extends CancellableWaiter {
    public final DeferredJob job;

    public RequestJob(Continuation delegate, DeferredJob job) {
        super(delegate);
        this.job = job;
    }
}
