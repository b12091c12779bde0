/*
 * Holds the suspended state of FileTask.readFile. On resume, invokeSuspend stores the result, sets
 * the sign bit of label and calls readFile again with this object.
 */
package unnamed;

import java.io.FileInputStream;

public final class ReadFileContinuation extends ContinuationImpl {
    public Object stash;
    public FileInputStream stream;
    public Object result;
    public int label;
    public final FileTask task;

    public ReadFileContinuation(FileTask task, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.task = task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return FileTask.readFile(this.task, this);
    }
}
