package unnamed;

public final class SuspendCallContinuation extends ContinuationImpl {
    public PreferenceDataStore owner;
    public Outcome pending;
    public boolean started;
    public Object result;
    public int label;
    public final PreferenceDataStore receiver;

    public SuspendCallContinuation(PreferenceDataStore dataStore, Continuation continuation) {
        super(continuation);
        this.receiver = dataStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The top bit of label marks a resumption. Stores the result, then re-enters
        // readDataAndUpdateCache with this same object.
        this.label |= Integer.MIN_VALUE;
        return PreferenceDataStore.readDataAndUpdateCache(this.receiver, false, this);
    }
}
