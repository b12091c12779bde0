/*
 * Continuation frame for ListenerHolder.dispatch: invokeSuspend stores the resumed value in
 * result, sets the sign bit of label, and passes this frame back to scope.dispatch with a null
 * first argument.
 */
package unnamed;

public final class ListenerDispatchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public ListenerHolder next;
    public SuspendFunction stateHolder;
    public ScopeParent parent;
    public final ListenerHolder scope;

    public ListenerDispatchContinuation(ListenerHolder listenerHolder, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.scope = listenerHolder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.scope.dispatch(null, this);
    }
}
