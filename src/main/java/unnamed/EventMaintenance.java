/*
 * Holds two EventStore references given at construction: store and dropStore.
 */
package unnamed;

public final class EventMaintenance {
    public final EventStore store;
    public final EventStore dropStore;

    public EventMaintenance(EventStore store, EventStore dropStore) {
        this.store = store;
        this.dropStore = dropStore;
    }
}
