package unnamed;

public final class SuspendBlockContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public Object saved;
    public SuspendFunction state;
    public final SuspendBlock block;

    public SuspendBlockContinuation(SuspendBlock suspendBlock, ContinuationBase continuation) {
        super(continuation);
        this.block = suspendBlock;
    }

    // stores the result, flags the call as resumed and re-enters the block
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks the resume; OR keeps the state number in the lower bits unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.block.invoke(null, this);
    }
}
