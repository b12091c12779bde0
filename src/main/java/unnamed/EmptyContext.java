package unnamed;

/** The context without elements. */
public final class EmptyContext implements CoroutineContext {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public ContextElement get(ContextKey key) {
        return null;
    }

    @Override
    public CoroutineContext minusKey(ContextKey key) {
        // There is nothing to remove, so the same instance comes back.
        return this;
    }

    @Override
    public Object fold(Object initial, BinaryFunction operation) {
        // With no elements the operation never runs, and initial is returned as it was.
        return initial;
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        // Empty is the identity for plus: the other context comes back unchanged.
        return context;
    }

    @Override
    public String toString() {
        return "EmptyCoroutineContext";
    }
}
