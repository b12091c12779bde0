package unnamed;

/** The scope of no job: its context is empty. */
public final class DefaultScope implements ContextHolder {
    @Override
    public CoroutineContext getContext() {
        return EmptyContext.INSTANCE;
    }
}
