/*
 * Pool size limit read through SystemProps from the kotlinx.coroutines.scheduler.max.pool.size
 * property.
 */
package unnamed;

public abstract class SchedulerConstants {
    public static final int maxPoolSize = SystemProps.getInt(2097150, 12, "kotlinx.coroutines.scheduler.max.pool.size");
}
