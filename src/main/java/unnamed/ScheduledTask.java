package unnamed;

/** One run of a periodic task; a failure is passed to the marker and ends the repetition. */
public final class ScheduledTask implements Runnable {
    public final DelegatingScheduler scheduler;
    public final Runnable task;
    public final ContextMarker marker;

    public ScheduledTask(DelegatingScheduler scheduler, Runnable task, ContextMarker marker, int kind) {
        this.scheduler = scheduler;
        this.task = task;
        this.marker = marker;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (RuntimeException e) {
            marker.setException(e);
            throw e;
        }
    }
}
