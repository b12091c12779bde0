/*
 * Iterates over the entries of a MapCollections by index and returns itself as each Map.Entry.
 * Each entry's key and value are read from the owner at the current index only when asked for.
 * valid tells whether next has placed the cursor on an entry that has not been removed; when it is
 * false, the entry methods report unsupported and return a default. index starts at -1 and last at
 * size - 1.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public final class MapEntryIterator implements Iterator, Map.Entry {
    public final MapCollections owner;
    public boolean valid;
    public int last;
    public int index;

    public MapEntryIterator(MapCollections collections) {
        this.owner = collections;
        this.valid = false;
        // Example: an owner with 3 entries gives last = 2, and next moves index through 0, 1 and
        // 2.
        this.last = collections.size() - 1;
        this.index = -1;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!this.valid) {
            EventHandler.reportUnsupported("This container does not support retaining Map.Entry objects");
            return false;
        }
        boolean isEntry = obj instanceof Map.Entry;
        if (!isEntry) {
            return false;
        }
        Object key = ((Map.Entry) obj).getKey();
        int i = this.index;
        MapCollections collections = this.owner;
        // Keys match by identity first, then by equals, so a null key matches only a null key.
        Object currentKey = collections.getEntry(i, 0);
        if (key != currentKey) {
            if (key == null || !key.equals(currentKey)) {
                return false;
            }
        }
        Object value = ((Map.Entry) obj).getValue();
        Object currentValue = collections.getEntry(this.index, 1);
        // Values use the same rule: identity first, then equals when the given value is non-null.
        if (value != currentValue) {
            return value != null && value.equals(currentValue);
        }
        return true;
    }

    @Override
    public final Object getKey() {
        if (this.valid) {
            return this.owner.getEntry(this.index, 0);
        }
        EventHandler.reportUnsupported("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override
    public final Object getValue() {
        if (this.valid) {
            return this.owner.getEntry(this.index, 1);
        }
        EventHandler.reportUnsupported("This container does not support retaining Map.Entry objects");
        return null;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.last;
    }

    @Override
    public final int hashCode() {
        if (!this.valid) {
            EventHandler.reportUnsupported("This container does not support retaining Map.Entry objects");
            return 0;
        }
        int i = this.index;
        MapCollections collections = this.owner;
        Object key = collections.getEntry(i, 0);
        Object value = collections.getEntry(this.index, 1);
        // Follows the Map.Entry hash rule: the key hash XOR the value hash, with 0 standing in for
        // null.
        return (key == null ? 0 : key.hashCode()) ^ (value != null ? value.hashCode() : 0);
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        // The same object is returned on every call, so a caller that keeps an earlier result sees
        // the data of the later entry.
        this.index++;
        this.valid = true;
        return this;
    }

    @Override
    public final void remove() {
        if (!this.valid) {
            throw new IllegalStateException();
        }
        this.owner.removeAt(this.index);
        // Both counters drop by one, so the next call to next visits the same index again and the
        // iteration ends one step sooner.
        this.index--;
        this.last--;
        // Clearing valid makes a second remove throw IllegalStateException until next is called
        // again.
        this.valid = false;
    }

    @Override
    public final Object setValue(Object newValue) {
        Object value;
        if (!this.valid) {
            EventHandler.reportUnsupported("This container does not support retaining Map.Entry objects");
            return null;
        }
        int i = this.index;
        MapCollections collections = this.owner;
        // Only mode 0 supports writes; any other mode throws UnsupportedOperationException.
        switch (collections.mode) {
            case 0:
                CompactArrayMap map = collections.map;
                // The value of entry i is held at slot 2i + 1 of keysValues; for example, i = 2
                // gives slot 5.
                int slot = (i << 1) + 1;
                Object previous = map.keysValues[slot];
                map.keysValues[slot] = newValue;
                // Returns the value that was replaced, as the Map.Entry contract requires.
                value = previous;
                break;
            default:
                throw new UnsupportedOperationException("not a map");
        }
        return value;
    }

    @Override
    public final String toString() {
        // When valid is false, this goes through the same report path as getKey and getValue, once
        // for each.
        return getKey() + "=" + getValue();
    }
}
