package unnamed;

/** The handle that links a child job to its parent; the parent's failure cancels the child. */
public final class ThrowableFilterSubscriber extends AbstractTask implements ParentLink {
    public final ErrorSink parent;
    public final ErrorSink child;

    public ThrowableFilterSubscriber(ErrorSink parent, ErrorSink child) {
        this.parent = parent;
        this.child = child;
    }

    @Override
    public ErrorSink parentJob() {
        return parent;
    }

    @Override
    public boolean handlesCancellation() {
        return true;
    }

    @Override
    public void onCompletion(Throwable cause) {
        if (cause != null) child.cancelCoroutine(cause);
    }
}
