/*
 * Holds context elements. Each one is looked up or removed by its key, and a context can be folded
 * over or joined with another.
 */
package unnamed;

public interface CoroutineContext {
    ContextElement get(ContextKey key);

    CoroutineContext minusKey(ContextKey key);

    Object fold(Object initial, BinaryFunction operation);

    CoroutineContext plus(CoroutineContext context);
}
