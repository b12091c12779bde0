package unnamed;

public final class ResumeStateMachine extends ContinuationImpl {
    public Object result;
    public Retrier owner;
    public DeferredJob continuation;
    public Object savedValue;
    public int label;
    public final Retrier scope;

    public ResumeStateMachine(Retrier retrier, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.scope = retrier;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.savedValue = obj;
        // Setting the sign bit of label tells Retrier.run that it is resuming this frame rather
        // than starting a new call.
        this.label |= Integer.MIN_VALUE;
        return Retrier.run(this.scope, null, this);
    }
}
