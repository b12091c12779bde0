/*
 * Implements FieldNumber as a value: two instances are equal, and hash alike, exactly when their
 * tags match.
 */
package unnamed;

public final class FieldNumberValue implements FieldNumber {
    public final int tag;

    public FieldNumberValue(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof FieldNumberValue && tag == ((FieldNumberValue) o).tag;
    }

    @Override
    public int hashCode() {
        // The tag itself is the hash, which stays consistent with equals comparing only tags.
        return tag;
    }

    @Override
    public String toString() {
        return "FieldNumber(tag=" + tag + ")";
    }
}
