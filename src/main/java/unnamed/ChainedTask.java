/*
 * Runs when a child job completes, and passes the owner's finishing work on to the next child
 * after this one. If no next child exists, or the owner's tryFinishChild refuses it, the state's
 * list is closed with reason 2. The lookup from this.child is then repeated once. Only when that
 * second attempt also fails is the state finalized with the stored value and handed to
 * afterCompletion.
 */
package unnamed;

public final class ChainedTask extends AbstractTask {
    public final JobSupport owner;
    public final FinishState state;
    public final ChildJobLink child;
    public final Object value;

    public ChainedTask(JobSupport owner, FinishState state, ChildJobLink child, Object value) {
        this.owner = owner;
        this.state = state;
        this.child = child;
        this.value = value;
    }

    @Override
    public final boolean handlesCancellation() {
        // Always false, whatever the cause passed in.
        return false;
    }

    @Override
    public final void onCompletion(Throwable cause) {
        // Touches DebugFlags so that it is initialized.
        boolean debug = DebugFlags.enabled;
        ChildJobLink child = JobSupport.nextChild(this.child);
        JobSupport errorSink = this.owner;
        FinishState finishState = this.state;
        if (child == null || !errorSink.tryFinishChild(finishState, child, this.value)) {
            // The close comes before the second lookup, so that lookup runs against the closed
            // list.
            finishState.list.close(new CloseReason(2), 2);
            child = JobSupport.nextChild(this.child);
            if (child == null || !errorSink.tryFinishChild(finishState, child, this.value)) {
                // Reached only after both lookups found no child to take over.
                errorSink.afterCompletion(errorSink.finalizeState(finishState, this.value));
            }
        }
    }
}
