package unnamed;

/** Attached to an uncaught coroutine exception to name its context. */
public final class ContextDiagnosticException extends RuntimeException {
    public final transient CoroutineContext context;

    public ContextDiagnosticException(CoroutineContext context) {
        super(context.toString());
        this.context = context;
    }
}
