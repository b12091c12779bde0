package unnamed;

public final class ChainedTask extends AbstractTask {
    public final ErrorSink owner;
    public final FinishState state;
    public final ThrowableFilterSubscriber child;
    public final Object value;

    public ChainedTask(ErrorSink errorSink, FinishState finishState, ThrowableFilterSubscriber throwableFilterSubscriber, Object value) {
        this.owner = errorSink;
        this.state = finishState;
        this.child = throwableFilterSubscriber;
        this.value = value;
    }

    @Override
    public final boolean handlesCancellation() {
        return false;
    }

    @Override
    public final void onCompletion(Throwable cause) {
        // Touches DebugFlags so that it is initialized.
        boolean debug = DebugFlags.enabled;
        ThrowableFilterSubscriber child = ErrorSink.nextChild(this.child);
        ErrorSink errorSink = this.owner;
        FinishState finishState = this.state;
        // Completion is handed to the next child. If there is none or it declines, the list is
        // closed with reason 2 and the lookup repeats once. Only if that also fails is the state
        // finalized.
        if (child == null || !errorSink.tryFinishChild(finishState, child, this.value)) {
            finishState.list.close(new CloseReason(2), 2);
            child = ErrorSink.nextChild(this.child);
            if (child == null || !errorSink.tryFinishChild(finishState, child, this.value)) {
                errorSink.afterCompletion(errorSink.finalizeState(finishState, this.value));
            }
        }
    }
}
