/*
 * Immutable value pairing a storage id with a transport context and an event; equals and hashCode
 * both use all three fields.
 */
package unnamed;

public final class PersistedEvent {

    public final long id;
    public final TransportContext transportContext;
    public final StoredEvent event;

    public PersistedEvent(final long id, final TransportContext transportContext, final StoredEvent event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PersistedEvent) {
            final PersistedEvent persistedEvent = (PersistedEvent)o;
            // Both the context and the event must be non-null, or equals and hashCode throw
            // NullPointerException.
            if (this.id == persistedEvent.id && transportContext.equals(persistedEvent.transportContext) && event.equals(persistedEvent.event)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The long id is folded to an int by XOR of its high and low halves, then mixed with the
        // two hashes, so equal objects hash alike.
        return (((int)(id >>> 32 ^ this.id) ^ 0xF4243) * 1000003 ^ transportContext.hashCode()) * 1000003 ^ event.hashCode();
    }

    @Override
    public final String toString() {
        return "PersistedEvent{id=" + this.id + ", transportContext=" + transportContext + ", event=" + event + "}";
    }
}
