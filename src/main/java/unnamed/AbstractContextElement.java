/*
 * A context element keyed by a ContextKey. Lookup, key removal and combining are handed to
 * PropertyReader helpers, so subclasses only supply the key.
 */
package unnamed;

public abstract class AbstractContextElement implements ContextElement {

    public final ContextKey key;

    public AbstractContextElement(ContextKey key) {
        this.key = key;
    }

    @Override
    public ContextElement get(ContextKey contextKey) {
        return PropertyReader.elementGet(this, contextKey);
    }

    @Override
    public final ContextKey getKey() {
        return this.key;
    }

    @Override
    public CoroutineContext minusKey(ContextKey contextKey) {
        return PropertyReader.elementMinusKey(this, contextKey);
    }

    @Override
    public final Object fold(Object initial, BinaryFunction operation) {
        // Folding one element calls the operation once, with this element as the second argument.
        return operation.invoke(initial, this);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return PropertyReader.contextPlus(this, context);
    }
}
