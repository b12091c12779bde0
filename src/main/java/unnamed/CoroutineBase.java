/*
 * A coroutine that serves as its own completion: start calls the block with this object. Any
 * result or exception the block returns at once goes straight to resume.
 */
package unnamed;

/** A coroutine: a job that is also the completion of its block. */
public abstract class CoroutineBase extends JobSupport implements Continuation, ContextHolder {
    public final CoroutineContext context;

    public CoroutineBase(CoroutineContext parentContext, boolean active) {
        super(active);
        // The parent job is read from the context passed in, before this coroutine adds itself to
        // its own context.
        attachParent((Job) parentContext.get(JobKey.KEY));
        this.context = parentContext.plus(this);
    }

    public boolean isScoped() {
        return false;
    }

    @Override
    public final CoroutineContext getContext() {
        return context;
    }

    @Override
    public final void resume(Object result) {
        // A failure becomes a FailedState, and handleResume runs only when tryFinalize accepts the
        // update.
        Object update = result instanceof FailureResult ? new FailedState(((FailureResult) result).exception) : result;
        if (tryFinalize(update)) handleResume(update);
    }

    public void handleResume(Object state) {
        afterCompletion(state);
    }

    /** Starts the block with this coroutine as its completion. */
    public final void start(StartMode mode, Object receiver, SuspendFunction block) {
        Object result;
        try {
            result = block.invoke(receiver, this);
            if (result == SuspendState.COROUTINE_SUSPENDED) return;
        } catch (Throwable e) {
            result = new FailureResult(e);
        }
        resume(result);
    }
}
