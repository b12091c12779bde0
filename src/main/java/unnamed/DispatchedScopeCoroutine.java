package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

/** decision: 0 undecided, 1 suspended, 2 resumed. */
public final class DispatchedScopeCoroutine extends ResumableCompletion {
    public static final AtomicIntegerFieldUpdater decisionUpdater = AtomicIntegerFieldUpdater.newUpdater(DispatchedScopeCoroutine.class, "decision");
    public volatile int decision;

    public DispatchedScopeCoroutine(CoroutineContext context, ContinuationImpl delegate) {
        super(context, delegate);
    }

    @Override
    public void afterCompletion(Object state) {
        // Completion goes through the same decision as a resume.
        handleResume(state);
    }

    @Override
    public void handleResume(Object state) {
        // Going from 0 to 2 means the result arrived before any suspension, so nothing is
        // dispatched. Otherwise the delegate is resumed through its interceptor, and a FailedState
        // is turned back into a failure result.
        if (decisionUpdater.compareAndSet(this, 0, 2)) return;
        PropertyReader.resumeCancellableWith(UiHelpers.intercepted(delegate), ExceptionSanitizer.recoverResult(state, delegate));
    }
}
