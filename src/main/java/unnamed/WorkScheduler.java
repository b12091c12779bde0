/*
 * Interface that schedules work for a transport context, given an attempt number and a force flag.
 */
package unnamed;

public interface WorkScheduler {
    void schedule(TransportContext context, int attemptNumber, boolean force);
}
