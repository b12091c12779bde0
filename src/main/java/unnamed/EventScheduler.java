/*
 * Holds what sending needs, all given at construction: an executor, transport backends keyed by
 * name, a work scheduler and the event store.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.Executor;
import java.util.logging.Logger;

/** Sends events to their backend: decorates them and stores them on the executor. */
public final class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger(EventScheduler.class.getName());
    public final Executor executor;
    public final Map<String, TransportBackend> backendRegistry;
    public final WorkScheduler scheduler;
    public final EventStore eventStore;

    public EventScheduler(Executor executor, Map<String, TransportBackend> backendRegistry, WorkScheduler scheduler, EventStore eventStore) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.scheduler = scheduler;
        this.eventStore = eventStore;
    }
}
