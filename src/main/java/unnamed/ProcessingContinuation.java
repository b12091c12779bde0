package unnamed;

public final class ProcessingContinuation extends ContinuationImpl {
    public DataStoreImpl stateHolder;
    public FileTask next;
    public boolean isComplete;
    public Object result;
    public int label;
    public final DataStoreImpl scope;

    public ProcessingContinuation(DataStoreImpl dataStoreImpl, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.scope = dataStoreImpl;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // result holds the incoming value; the sign bit in label tells update that it is resuming
        // this frame, not starting a new call.
        this.label |= Integer.MIN_VALUE;
        return this.scope.update(null, this);
    }
}
