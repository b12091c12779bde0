package unnamed;

/** Keeps the thread context to restore when it resumes. */
public final class UndispatchedScopeCoroutine extends ResumableCompletion {
    public CoroutineContext savedContext;
    public Object savedValue;

    public UndispatchedScopeCoroutine(CoroutineContext context, ContinuationImpl delegate) {
        super(context, delegate);
    }

    public void saveThreadContext(CoroutineContext context, Object oldValue) {
        savedContext = context;
        savedValue = oldValue;
    }

    /** True when nothing was saved, so the caller restores the thread context itself. */
    public boolean clearThreadContext() {
        boolean none = savedContext == null;
        savedContext = null;
        savedValue = null;
        return none;
    }

    @Override
    public void handleResume(Object state) {
        if (savedContext != null) {
            CommonUtils.restoreThreadName(savedContext, savedValue);
            clearThreadContext();
        }
        super.handleResume(state);
    }
}
