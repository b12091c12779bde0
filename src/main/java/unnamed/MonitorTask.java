package unnamed;

/** Queued on a task: once it completes, hands the callback to the executor. */
public final class MonitorTask implements Runnable {
    public final CallbackExecutor executor;
    public final Runnable callback;

    public MonitorTask(CallbackExecutor executor, Runnable callback) {
        this.executor = executor;
        this.callback = callback;
    }

    @Override
    public void run() {
        executor.execute(callback);
    }
}
