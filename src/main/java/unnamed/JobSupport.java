package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * A job: its state is an IncompleteState until it completes, then the value or a FailedState.
 * Completion handlers run once, after the final state is set.
 */
public class JobSupport extends AbstractContextElement implements Job {
    public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(JobSupport.class, Object.class, "state");
    public static final AtomicReferenceFieldUpdater parentHandleUpdater = AtomicReferenceFieldUpdater.newUpdater(JobSupport.class, Object.class, "parentHandle");
    public volatile Object state;
    public volatile Object parentHandle;

    public JobSupport(boolean active) {
        super(JobKey.KEY);
        this.state = new IncompleteState(active);
    }

    /** With no parent there is nothing to attach to; a parent cancels this job when it fails. */
    public final void attachParent(Job parent) {
        if (parent instanceof JobSupport) {
            ChildJobLink link = new ChildJobLink((JobSupport) parent, this);
            parentHandle = link;
            JobHandlers.subscribe((JobSupport) parent, true, link);
        }
    }

    public final boolean isActive() {
        Object current = state;
        return current instanceof IncompleteState && ((IncompleteState) current).active;
    }

    public final CancellationException getCancellationException() {
        Object current = state;
        if (current instanceof IncompleteState) {
            throw new IllegalStateException("Job is still new or active: " + this);
        }
        if (!(current instanceof FailedState)) {
            return new CancellationException("Job has completed normally");
        }
        Throwable cause = ((FailedState) current).cause;
        if (cause instanceof CancellationException) return (CancellationException) cause;
        CancellationException wrapped = new CancellationException("Job was cancelled");
        wrapped.initCause(cause);
        return wrapped;
    }

    public boolean isSupervisor() {
        return true;
    }

    public boolean handlesChildFailure() {
        return false;
    }

    /** 0 when already started, 1 when this call started the job. */
    public final int startInternal(Object current) {
        if (!(current instanceof IncompleteState) || ((IncompleteState) current).active) return 0;
        ((IncompleteState) current).active = true;
        return 1;
    }

    /** Sets the final state once and runs the handlers; false when the job had completed. */
    public final boolean tryFinalize(Object update) {
        Object current;
        synchronized (this) {
            current = state;
            if (!(current instanceof IncompleteState)) return false;
            state = update;
        }
        Throwable cause = update instanceof FailedState ? ((FailedState) update).cause : null;
        for (Object handler : ((IncompleteState) current).handlers) {
            ((AbstractTask) handler).onCompletion(cause);
        }
        return true;
    }

    public final boolean makeCompleting(Object update) {
        if (!tryFinalize(update)) return false;
        afterCompletion(update);
        return true;
    }

    @Override
    public void cancel(CancellationException cause) {
        cancelCoroutine(cause != null ? cause : new CancellationException("Job was cancelled"));
    }

    public final void cancelCoroutine(Throwable cause) {
        makeCompleting(new FailedState(cause));
    }

    public void afterCompletion(Object state) {
    }

    /** The next child link after key in its parent's handler list, or null. */
    public static ChildJobLink nextChild(ChildJobLink key) {
        Object current = key.parent.state;
        IncompleteState list = current instanceof FinishState ? ((FinishState) current).list : current instanceof IncompleteState ? (IncompleteState) current : null;
        if (list == null) return null;
        for (int i = list.handlers.indexOf(key) + 1; i < list.handlers.size(); i++) {
            if (list.handlers.get(i) instanceof ChildJobLink) return (ChildJobLink) list.handlers.get(i);
        }
        return null;
    }

    /** Waits for the first unfinished child from child on; false when all have finished. */
    public final boolean tryFinishChild(FinishState finishState, ChildJobLink child, Object value) {
        for (; child != null; child = nextChild(child)) {
            synchronized (child.child) {
                if (child.child.state instanceof IncompleteState) {
                    ((IncompleteState) child.child.state).handlers.add(new ChainedTask(this, finishState, child, value));
                    return true;
                }
            }
        }
        return false;
    }

    /** Sets the final state of a finishing job, runs its handlers and returns that state. */
    public final Object finalizeState(FinishState finishState, Object value) {
        synchronized (this) {
            state = value;
        }
        Throwable cause = value instanceof FailedState ? ((FailedState) value).cause : null;
        for (Object handler : finishState.list.handlers) {
            if (handler instanceof AbstractTask) ((AbstractTask) handler).onCompletion(cause);
        }
        return value;
    }
}
