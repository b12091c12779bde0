package unnamed;

public interface CoroutineContext {
    ContextElement get(ContextKey key);

    CoroutineContext minusKey(ContextKey key);

    Object fold(Object initial, SuspendBlock3 operation);

    CoroutineContext plus(CoroutineContext context);
}
