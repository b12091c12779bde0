package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Executor;

/** A value that completes once, with a result or an exception; queued runnables run once it has. */
public class Task {
    public final Object lock = new Object();
    public boolean complete;
    public boolean canceled;
    public Exception exception;
    public Object result;
    public final ArrayList<Runnable> queue = new ArrayList<>();
    public final Executor dispatcher = r -> { synchronized (lock) { queue.add(r); } };

    public final boolean isSuccessful() {
        synchronized (lock) { return complete && !canceled && exception == null; }
    }

    public final Object getResult() {
        synchronized (lock) {
            if (!complete) throw new IllegalStateException("Task is not yet complete");
            if (exception != null) throw new TaskExecutionException(exception);
            return result;
        }
    }

    public final boolean tryComplete(Object value, Exception e) {
        synchronized (lock) {
            if (complete) return false;
            complete = true;
            result = value;
            exception = e;
        }
        flush();
        return true;
    }

    /** Runs the queued runnables once the task is complete. */
    public final void flush() {
        ArrayList<Runnable> ready;
        synchronized (lock) {
            if (!complete) return;
            ready = new ArrayList<>(queue);
            queue.clear();
        }
        for (Runnable r : ready) r.run();
    }

    /** A task completed with what the continuation makes of this one, run on executor. */
    public final Task continueWith(Executor executor, TaskContinuation continuation) {
        Task next = new Task();
        dispatcher.execute(() -> executor.execute(() -> {
            try {
                next.tryComplete(continuation.then(this), null);
            } catch (Exception e) {
                next.tryComplete(null, e);
            }
        }));
        flush();
        return next;
    }
}
