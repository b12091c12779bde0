package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** Task state read when a dispatched continuation resumes. */
public abstract class DispatchedTaskBase {
    /**
     * Allows atomic compare-and-set on state. The field must stay volatile and keep the name
     * "state".
     */
    public static final AtomicReferenceFieldUpdater stateUpdater = AtomicReferenceFieldUpdater.newUpdater(DispatchedTaskBase.class, Object.class, "state");
    public volatile Object state;

    public Throwable getExceptionalResult(Object state) {
        // Any state that is not a FailedState, null included, gives null here.
        return state instanceof FailedState ? ((FailedState) state).cause : null;
    }

    public Object getSuccessfulResult(Object state) {
        return state;
    }
}
