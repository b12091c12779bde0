package unnamed;

/** Resumes a continuation with a result when run. */
public final class DispatchedResume implements Runnable {
    public final Continuation continuation;
    public final Object result;

    public DispatchedResume(Continuation continuation, Object result) {
        this.continuation = continuation;
        this.result = result;
    }

    @Override
    public void run() {
        continuation.resume(result);
    }
}
