/*
 * Awaits a job's result by reading the shared state, returning or throwing at once if the job has
 * finished, and otherwise suspending the caller on a cancellable continuation registered as a
 * completion handler.
 */
package unnamed;

public final class DeferredJob extends JobSupport {
    public final Object awaitInternal(Continuation continuation) {
        try {
            while (true) {
                final Object current = JobSupport.stateUpdater.get(this);

                // An incomplete job is started first; a non-negative startInternal result leaves
                // the loop to suspend, otherwise the state is read again.
                if (current instanceof IncompleteState) {
                    if (this.startInternal(current) >= 0) {
                        break;
                    }
                } else {
                    if (current instanceof FailedState) {
                        final FailedState errorState = (FailedState) current;
                        final Throwable failure = errorState.cause;
                        if (DebugFlags.recoverStackTraces) {
                            throw StackTraces.recover(failure, continuation);
                        }
                        throw failure;
                    }

                    // Any other completed state is unwrapped and returned without suspending.
                    return ExceptionSanitizer.unboxState(current);
                }
            }

            final CancellableTask suspended = new AwaitContinuation(UiHelpers.intercepted(continuation), this);
            suspended.initCancellability();
            final CompletionHandle registration = JobHandlers.subscribe(this, true, new TaggedHandler(2, suspended));
            // Disposing the registration on cancellation keeps a cancelled waiter from staying
            // subscribed.
            suspended.invokeOnCancellation(new DisposeOnCancel(registration));
            return suspended.getResult();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public DeferredJob(final boolean active) {
        super(active);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
