/*
 * A name/value pair with value-based equality and a matching hash.
 */
package unnamed;

import java.util.Objects;

public final class MetadataEntry {
    public final String name;
    public final String value;

    public MetadataEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }

    @Override
    public boolean equals(Object o) {
        // name must be non-null, because equals calls it directly; value may be null, because
        // Objects.equals treats two nulls as equal.
        return o instanceof MetadataEntry && name.equals(((MetadataEntry) o).name) && Objects.equals(value, ((MetadataEntry) o).value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, value);
    }
}
