/*
 * Holds a backend name, a priority and an optional byte array of extras as final fields. builder()
 * hands out a FormField whose priority is already set to Priority.DEFAULT.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

/**
 * Backend name, priority and optional extras of an event; equal when all three are equal.
 */
public final class TransportContext {
    public final String backendName;
    public final Priority priority;
    public final byte[] extras;

    public TransportContext(String backendName, Priority priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    public static FormField builder() {
        FormField builder = new FormField();
        builder.priority = Priority.DEFAULT;
        return builder;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransportContext)) {
            return false;
        }
        TransportContext other = (TransportContext) o;
        // Extras are compared by content through Arrays.equals, so two different arrays holding
        // the same bytes match, and so do two null extras. A null backendName on this side throws
        // NullPointerException.
        return backendName.equals(other.backendName) && priority == other.priority && Arrays.equals(extras, other.extras);
    }

    @Override
    public int hashCode() {
        // The array is hashed by content, in step with equals, so contexts that compare equal get
        // the same hash.
        return Objects.hash(backendName, priority) * 31 + Arrays.hashCode(extras);
    }

    @Override
    public String toString() {
        // The extras bytes are left out of this text.
        return "TransportContext(" + backendName + ", " + priority + ")";
    }
}
