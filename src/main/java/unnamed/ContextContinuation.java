package unnamed;

/** Completion wrapper of a block called with the given context; results pass straight through. */
public final class ContextContinuation extends ContinuationImpl {
    public final CoroutineContext context;

    public ContextContinuation(Continuation completion, CoroutineContext context) {
        super(completion);
        this.context = context;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public Object invokeSuspend(Object result) {
        return result;
    }
}
