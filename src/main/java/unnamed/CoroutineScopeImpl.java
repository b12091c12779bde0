/*
 * Scope that wraps one CoroutineContext, returns it unchanged from getContext and names it in
 * toString.
 */
package unnamed;

public final class CoroutineScopeImpl implements ContextHolder {
    public final CoroutineContext coroutineContext;

    public CoroutineScopeImpl(CoroutineContext coroutineContext) {
        this.coroutineContext = coroutineContext;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.coroutineContext;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + coroutineContext + ')';
    }
}
