package unnamed;

public final class SuspendCallContinuation extends ContinuationImpl {
    public Retrier owner;
    public Outcome pending;
    public boolean started;
    public Object result;
    public int resumeLabel;
    public final Retrier receiver;

    public SuspendCallContinuation(Retrier retrier, Continuation continuation) {
        super(continuation);
        this.receiver = retrier;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of resumeLabel marks a resumption. Stores the result, then re-enters attempt
        // with this same object.
        this.resumeLabel |= Integer.MIN_VALUE;
        return Retrier.attempt(this.receiver, false, this);
    }
}
