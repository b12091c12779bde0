package unnamed;

public final class ResumeStateMachine extends ContinuationImpl {
    public Object result;
    public PreferenceDataStore owner;
    public DeferredJob continuation;
    public int label;
    public final PreferenceDataStore scope;

    public ResumeStateMachine(PreferenceDataStore dataStore, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.scope = dataStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label tells PreferenceDataStore.handleUpdate that it is resuming
        // this frame rather than starting a new call.
        this.label |= Integer.MIN_VALUE;
        return PreferenceDataStore.handleUpdate(this.scope, null, this);
    }
}
