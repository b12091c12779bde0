/*
 * Base class for dispatchers. Each one is a context element stored under InterceptorKey.KEY and
 * runs blocks through dispatch. limitedParallelism wraps this dispatcher in a LimitedDispatcher
 * with the given count, after UiFactory has checked that count.
 */
package unnamed;

public abstract class CoroutineDispatcher extends AbstractContextElement {
    public static final InterceptorKey key = InterceptorKey.KEY;

    public CoroutineDispatcher() {
        super(InterceptorKey.KEY);
    }

    public abstract void dispatch(CoroutineContext context, Runnable block);

    public CoroutineDispatcher limitedParallelism(int parallelism) {
        UiFactory.checkParallelism(parallelism);
        return new LimitedDispatcher(this, parallelism);
    }
}
