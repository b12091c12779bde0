/*
 * Stores a context as a left-leaning chain in which each node adds one element to the rest. get
 * checks the newest element first and falls back to the left part. fold visits elements from the
 * oldest to the newest. minusKey rebuilds only the nodes it has to.
 */
package unnamed;

/** A context of several elements: the left part plus one element. */
public final class CombinedContext implements CoroutineContext {
    public final CoroutineContext left;
    public final ContextElement element;

    public CombinedContext(CoroutineContext left, ContextElement element) {
        this.left = left;
        this.element = element;
    }

    @Override
    public ContextElement get(ContextKey key) {
        ContextElement found = element.get(key);
        return found != null ? found : left.get(key);
    }

    @Override
    public CoroutineContext minusKey(ContextKey key) {
        if (element.get(key) != null) return left;
        CoroutineContext rest = left.minusKey(key);
        // If left is unchanged, this node is kept. If left became empty, the element is left on
        // its own.
        return rest == left ? this : rest == EmptyContext.INSTANCE ? element : new CombinedContext(rest, element);
    }

    @Override
    public Object fold(Object initial, BinaryFunction operation) {
        return operation.invoke(left.fold(initial, operation), element);
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return PropertyReader.contextPlus(this, context);
    }

    @Override
    public String toString() {
        return "[" + left + ", " + element + "]";
    }
}
