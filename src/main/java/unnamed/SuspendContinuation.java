package unnamed;

public final class SuspendContinuation extends ContinuationImpl {
    /**
     * These fields keep the call's state across suspension.
     */
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public StateHolder L$3;
    public ScopeHandle L$4;
    public Object result;
    public int label;
    public final AppUpdater this$0;

    public SuspendContinuation(AppUpdater appUpdater, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = appUpdater;
    }

    // Resumes the suspended call with the given result
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit of label marks this call to execute as a resumption rather than a
        // fresh start.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.execute(null, this);
    }
}
