/*
 * A count of dropped events with its DropReason; EventReasonEncoder writes both fields.
 */
package unnamed;

public final class EventReason {
    public final long eventsDroppedCount;
    public final DropReason reason;

    public EventReason(long eventsDroppedCount, DropReason reason) {
        this.eventsDroppedCount = eventsDroppedCount;
        this.reason = reason;
    }
}
