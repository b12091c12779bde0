/*
 * Handles a result that may arrive before or after the caller asks for it. resume and getResult
 * lock the same object, so one of them acts first. If resume runs first, it stores the value, and
 * getResult returns it or throws the exception of a FailureResult. If getResult runs first, it
 * marks the waiter suspended and returns the suspend marker, and a later resume goes to the
 * delegate.
 */
package unnamed;

/**
 * A continuation that may resume before getResult is called (the result is then returned
 * directly) or after it (the delegate is resumed).
 */
public class CancellableWaiter implements CancellableTask, ParkedWaiter {
    public final Continuation delegate;
    /**
     * The waiter itself stands for "no result yet", so even a null value counts as delivered.
     */
    public Object result = this;
    public boolean suspended;
    public DisposeOnCancel cancelHandler;
    public ChannelNode segment;
    public int index;

    public CancellableWaiter(Continuation delegate) {
        this.delegate = delegate;
    }

    @Override
    public CoroutineContext getContext() {
        return delegate.getContext();
    }

    @Override
    public void initCancellability() {
    }

    @Override
    public void invokeOnCancellation(DisposeOnCancel handler) {
        cancelHandler = handler;
    }

    @Override
    public void registerCancellation(ChannelNode segment, int index) {
        this.segment = segment;
        this.index = index;
    }

    @Override
    public void resume(Object value) {
        synchronized (this) {
            if (!suspended) {
                result = value;
                return;
            }
        }
        // This call is made outside the lock, so the delegate runs without holding this waiter.
        delegate.resume(value);
    }

    public void resume(Object value, Object onCancellation) {
        resume(value);
    }

    public void release() {
    }

    @Override
    public synchronized Object getResult() {
        if (result == this) {
            suspended = true;
            return SuspendState.COROUTINE_SUSPENDED;
        }
        if (result instanceof FailureResult) throw sneakyThrow(((FailureResult) result).exception);
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
