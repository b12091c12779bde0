package unnamed;

/** A continuation whose resumptions run through its dispatcher. */
public final class DispatchedWrapper extends DispatchedTaskBase implements Continuation {
    public final CoroutineDispatcher dispatcher;
    public final ContinuationImpl delegate;
    /**
     * Starts as the marker that means no thread-context elements.
     */
    public final Object contextState = CommonUtils.NO_THREAD_ELEMENTS_MARKER;

    public DispatchedWrapper(CoroutineDispatcher dispatcher, ContinuationImpl delegate) {
        this.dispatcher = dispatcher;
        this.delegate = delegate;
    }

    @Override
    public CoroutineContext getContext() {
        // The context comes from the delegate, which is the same context that resume hands to
        // dispatch.
        return delegate.getContext();
    }

    @Override
    public void resume(Object result) {
        // The result is not applied here: it is wrapped in a DispatchedResume, and the dispatcher
        // decides where and when the delegate resumes.
        dispatcher.dispatch(delegate.getContext(), new DispatchedResume(delegate, result));
    }

    @Override
    public String toString() {
        return "DispatchedContinuation[" + dispatcher + ", " + UiFactory.toDebugString(delegate) + ']';
    }
}
