/*
 * The completing side of its own Task. Every method goes through Task.tryComplete, so only the
 * first completion takes effect. The set methods throw IllegalStateException when the task is
 * already complete; the try methods return false instead.
 */
package unnamed;

/** The side that completes its Task. */
public final class TaskSource {
    public final Task task = new Task();

    public final void setResult(Object result) {
        if (!task.tryComplete(result, null)) throw new IllegalStateException("Task is already complete");
    }

    public final boolean trySetResult(Object result) {
        return task.tryComplete(result, null);
    }

    public final void setException(Exception e) {
        if (!task.tryComplete(null, e)) throw new IllegalStateException("Task is already complete");
    }

    public final boolean trySetException(Exception e) {
        return task.tryComplete(null, e);
    }
}
