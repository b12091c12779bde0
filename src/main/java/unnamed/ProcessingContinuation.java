/*
 * Continuation frame for FileStorageConnection.update: invokeSuspend stores the resumed value in
 * result, sets the sign bit of label, and passes this frame back to scope.update with a null first
 * argument.
 */
package unnamed;

public final class ProcessingContinuation extends ContinuationImpl {
    public FileStorageConnection stateHolder;
    public FileTask next;
    public boolean isComplete;
    public Object result;
    public int label;
    public final FileStorageConnection scope;

    public ProcessingContinuation(FileStorageConnection connection, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.scope = connection;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.scope.update(null, this);
    }
}
