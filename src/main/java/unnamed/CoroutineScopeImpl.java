package unnamed;

/**
 * Holds one fixed context and returns it unchanged. toString includes it.
 */
public final class CoroutineScopeImpl implements ContextHolder {
    public final v6 coroutineContext;

    public CoroutineScopeImpl(v6 coroutineContext) {
        this.coroutineContext = coroutineContext;
    }

    @Override
    public final v6 getContext() {
        return this.coroutineContext;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + coroutineContext + ')';
    }
}
