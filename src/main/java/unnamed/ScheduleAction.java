/*
 * Schedules work for a marker and returns its ScheduledFuture handle.
 */
package unnamed;

import java.util.concurrent.ScheduledFuture;

public interface ScheduleAction {
    ScheduledFuture schedule(ContextMarker marker);
}
