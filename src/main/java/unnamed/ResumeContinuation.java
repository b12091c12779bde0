package unnamed;

public final class ResumeContinuation
extends ContinuationImpl {
    public Object result;
    public final SingleProcessCoordinator owner;
    public int label;
    public Job scope;
    public boolean completed;

    public ResumeContinuation(SingleProcessCoordinator owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Stores the result and sets the top bit of label before re-entering owner.tryLock with
        // this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.tryLock(null, this);
    }
}
