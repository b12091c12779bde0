package unnamed;

import java.io.FileInputStream;

public final class DiskCacheContinuation extends ContinuationImpl {
    public Object stash;
    public FileInputStream stream;
    public Object result;
    public int label;
    public final FileTask cache;

    public DiskCacheContinuation(FileTask fileTask, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.cache = fileTask;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of `label` is set before `readFile` is re-entered with this continuation.
        this.label |= Integer.MIN_VALUE;
        return FileTask.readFile(this.cache, this);
    }
}
