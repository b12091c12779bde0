package unnamed;

/** The handle that links a child job to its parent; the parent's failure cancels the child. */
public final class ChildJobLink extends AbstractTask implements ParentLink {
    public final JobSupport parent;
    public final JobSupport child;

    public ChildJobLink(JobSupport parent, JobSupport child) {
        this.parent = parent;
        this.child = child;
    }

    @Override
    public JobSupport parentJob() {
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
