package unnamed;

/** Completion wrapper of a block called with an empty context; results pass straight through. */
public final class RestrictedContinuation extends ContinuationBase {
    public RestrictedContinuation(Continuation completion) {
        super(completion);
    }

    @Override
    public CoroutineContext getContext() {
        return EmptyContext.INSTANCE;
    }

    @Override
    public Object invokeSuspend(Object result) {
        return result;
    }
}
