package unnamed;

/** The side that completes a Task (hub). */
public final class TaskSource {
    public final Task hub = new Task();

    public final void setResult(Object result) {
        if (!hub.tryComplete(result, null)) throw new IllegalStateException("Task is already complete");
    }

    public final boolean trySetResult(Object result) {
        return hub.tryComplete(result, null);
    }

    public final void setException(Exception e) {
        if (!hub.tryComplete(null, e)) throw new IllegalStateException("Task is already complete");
    }

    public final boolean trySetException(Exception e) {
        return hub.tryComplete(null, e);
    }
}
