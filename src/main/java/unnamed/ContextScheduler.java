/*
 * Bundles an event store with a work scheduler; both references are fixed at construction.
 */
package unnamed;

public final class ContextScheduler {
    public final EventStore eventStore;
    public final WorkScheduler scheduler;

    public ContextScheduler(EventStore eventStore, WorkScheduler scheduler) {
        this.eventStore = eventStore;
        this.scheduler = scheduler;
    }
}
