/*
 * Holds the state of an AppUpdater.execute call while it is suspended: spilled locals, the last
 * result and a label. When resumed, it calls execute again with itself.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationImpl {
    public Object spilled0;
    public Object spilled1;
    public Object spilled2;
    public StateHolder spilledState;
    public ScopeHandle spilledHandle;
    public Object result;
    public int label;
    public final AppUpdater owner;

    public SuspendContinuation(AppUpdater appUpdater, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.owner = appUpdater;
    }

    // Resumes the suspended call with the given result
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label and keeps its lower bits, before execute is entered again
        // with this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.execute(null, this);
    }
}
