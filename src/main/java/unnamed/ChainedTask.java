package unnamed;

public final class ChainedTask extends AbstractTask {
    public final JobSupport owner;
    public final FinishState context;
    public final ChildJobLink key;
    public final Object value;

    public ChainedTask(JobSupport errorSink, FinishState finishState, ChildJobLink throwableFilterSubscriber, Object obj) {
        this.owner = errorSink;
        this.context = finishState;
        this.key = throwableFilterSubscriber;
        this.value = obj;
    }

    @Override
    public final boolean handlesCancellation() {
        return false;
    }

    @Override
    public final void onCompletion(Throwable th) {
        // Touches DebugFlags so that it is initialized.
        boolean debug = DebugFlags.enabled;
        ChildJobLink child = JobSupport.nextChild(this.key);
        JobSupport errorSink = this.owner;
        FinishState finishState = this.context;
        // Completion is handed to the next child. If there is none or it declines, the list is
        // closed with reason 2 and the lookup repeats once. Only if that also fails is the state
        // finalized.
        if (child == null || !errorSink.tryFinishChild(finishState, child, this.value)) {
            finishState.list.close(new CloseReason(2), 2);
            child = JobSupport.nextChild(this.key);
            if (child == null || !errorSink.tryFinishChild(finishState, child, this.value)) {
                errorSink.afterCompletion(errorSink.finalizeState(finishState, this.value));
            }
        }
    }
}
