/*
 * Holds one periodic scheduling request so it can be started later against a context marker.
 * schedule wraps the task in a ScheduledTask bound to the scheduler and the marker. It then
 * submits that wrapper to the scheduler's executor.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/*
 * ScheduleRequest
 *
 * `kind=0` runs the task at a fixed rate; any other `kind` runs it with a fixed delay.
 */
public final class ScheduleRequest implements ScheduleAction {
    public final int kind;
    public final DelegatingScheduler scheduler;
    public final Runnable task;
    public final long initialDelay;
    public final long period;
    public final TimeUnit unit;

    public ScheduleRequest(DelegatingScheduler scheduler, Runnable task, long initialDelay, long period, TimeUnit unit, int kind) {
        this.kind = kind;
        this.scheduler = scheduler;
        this.task = task;
        this.initialDelay = initialDelay;
        this.period = period;
        this.unit = unit;
    }

    @Override
    public final ScheduledFuture schedule(ContextMarker marker) {
        switch (kind) {
            case 0:
                // Fixed rate starts runs at initialDelay, initialDelay + period and so on,
                // regardless of how long each run takes; the wrapper gets tag 0.
                return this.scheduler.executor.scheduleAtFixedRate(new ScheduledTask(this.scheduler, this.task, marker, 0), this.initialDelay, this.period, this.unit);
            default:
                // Fixed delay waits period after each run ends before starting the next; the
                // wrapper gets tag 2.
                return this.scheduler.executor.scheduleWithFixedDelay(new ScheduledTask(this.scheduler, this.task, marker, 2), this.initialDelay, this.period, this.unit);
        }
    }
}
