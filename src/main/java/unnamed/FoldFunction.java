package unnamed;

/** Context fold steps: kind 4 looks for copyable elements (there are none), any other adds an element. */
public final class FoldFunction implements BinaryFunction {
    public final int kind;

    public FoldFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object acc, Object item) {
        if (kind == 4) return acc;
        ContextElement element = (ContextElement) item;
        CoroutineContext rest = ((CoroutineContext) acc).minusKey(element.getKey());
        return rest == EmptyContext.INSTANCE ? element : new CombinedContext(rest, element);
    }
}
