package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * The iterator is itself the entry it returns. Every next() yields this same object, so an entry
 * is valid only until the next advance and must not be retained.
 */
public final class MapEntryIterator implements Iterator, Map.Entry {
    public final ListContainer owner;
    public boolean valid;
    public int last;
    public int index;

    public MapEntryIterator(ListContainer listContainer) {
        this.owner = listContainer;
        this.valid = false;
        // last is the final index, and index starts at -1 so the first next() lands on 0. For an
        // empty container last is -1, and hasNext is false.
        this.last = listContainer.size() - 1;
        this.index = -1;
    }

    @Override
    public final boolean equals(Object obj) {
        // Entry methods need a current element. Before next() or after remove() they report
        // unsupported.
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
        ListContainer listContainer = this.owner;
        Object currentKey = listContainer.getEntry(i, 0);
        // Keys, and below values, match by identity first, then by equals. Null matches only null.
        if (key != currentKey) {
            if (key == null || !key.equals(currentKey)) {
                return false;
            }
        }
        Object value = ((Map.Entry) obj).getValue();
        Object currentValue = listContainer.getEntry(this.index, 1);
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
        ListContainer listContainer = this.owner;
        Object key = listContainer.getEntry(i, 0);
        Object value = listContainer.getEntry(this.index, 1);
        // This follows the Map.Entry contract: key hash XOR value hash, with null counting as 0.
        return (key == null ? 0 : key.hashCode()) ^ (value != null ? value.hashCode() : 0);
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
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
        // Stepping back keeps the element that shifted into this slot from being skipped. Clearing
        // valid forbids a second remove.
        this.index--;
        this.last--;
        this.valid = false;
    }

    @Override
    public final Object setValue(Object obj) {
        Object value;
        if (!this.valid) {
            EventHandler.reportUnsupported("This container does not support retaining Map.Entry objects");
            return null;
        }
        int i = this.index;
        ListContainer listContainer = this.owner;
        switch (listContainer.mode) {
            case 0:
                CompactArrayMap map = listContainer.map;
                // Each value sits right after its key. For entry 2 the value is at keysValues[5].
                int i2 = (i << 1) + 1;
                Object obj2 = map.keysValues[i2];
                map.keysValues[i2] = obj;
                value = obj2;
                break;
            default:
                throw new UnsupportedOperationException("not a map");
        }
        return value;
    }

    @Override
    public final String toString() {
        return getKey() + "=" + getValue();
    }
}
