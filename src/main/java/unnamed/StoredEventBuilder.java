/*
 * Collects event fields. build() then checks the required ones and makes a StoredEvent.
 */
package unnamed;

import java.util.Map;

public final class StoredEventBuilder {
    public String transportName;
    public Integer code;
    public EncodedPayload payload;
    public Long eventMillis;
    public Long uptimeMillis;
    public Map metadata;

    public StoredEventBuilder addMetadata(String name, String value) {
        // metadata must be set first, for example by StoredEvent.toBuilder. On a fresh builder it
        // is null, and this call throws NullPointerException.
        metadata.put(name, value);
        return this;
    }

    public StoredEvent build() {
        // code is the only optional field. This check runs before the two Long times are unboxed,
        // which would otherwise throw NullPointerException.
        if (transportName == null || payload == null || eventMillis == null || uptimeMillis == null || metadata == null) {
            throw new IllegalStateException("Missing required properties of the event");
        }
        return new StoredEvent(transportName, code, payload, eventMillis, uptimeMillis, metadata);
    }
}
