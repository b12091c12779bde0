/*
 * An immutable event record with value equality. toBuilder copies it into a StoredEventBuilder so
 * that a changed copy can be built. equals and hashCode both use the same six fields.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public final class StoredEvent {
    public final String transportName;
    public final Integer code;
    public final EncodedPayload payload;
    public final long eventMillis;
    public final long uptimeMillis;
    public final Map metadata;

    public StoredEvent(String transportName, Integer code, EncodedPayload payload, long eventMillis, long uptimeMillis, Map metadata) {
        this.transportName = transportName;
        this.code = code;
        this.payload = payload;
        this.eventMillis = eventMillis;
        this.uptimeMillis = uptimeMillis;
        this.metadata = metadata;
    }

    public StoredEventBuilder toBuilder() {
        StoredEventBuilder builder = new StoredEventBuilder();
        builder.transportName = transportName;
        builder.code = code;
        builder.payload = payload;
        builder.eventMillis = eventMillis;
        builder.uptimeMillis = uptimeMillis;
        // The metadata map is copied here. As a result, addMetadata on the builder changes only
        // the new event's map and never this event's map.
        builder.metadata = new HashMap(metadata);
        return builder;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof StoredEvent)) {
            return false;
        }
        StoredEvent other = (StoredEvent) o;
        // Only code is compared null-tolerantly. The other references must be non-null, which
        // build() ensures for events it makes.
        return transportName.equals(other.transportName) && Objects.equals(code, other.code) && payload.equals(other.payload)
                && eventMillis == other.eventMillis && uptimeMillis == other.uptimeMillis && metadata.equals(other.metadata);
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields that equals compares, so equal events hash alike. The long
        // fields are boxed for Objects.hash.
        return Objects.hash(transportName, code, payload, eventMillis, uptimeMillis, metadata);
    }
}
