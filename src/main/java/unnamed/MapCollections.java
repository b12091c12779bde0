package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Set;

/** The cached collection views of a map (mode 0) and the index access they share. */
public final class MapCollections {
    public final int mode;
    public final CompactArrayMap map;
    public Set entrySetView;
    public Set keySetView;
    public Collection valuesView;

    public MapCollections(int mode, CompactArrayMap map) {
        this.mode = mode;
        this.map = map;
    }

    public int size() {
        return map.count;
    }

    /** offset 0 gives the key of entry index, 1 its value. */
    public Object getEntry(int index, int offset) {
        return map.keysValues[(index << 1) + offset];
    }

    public void removeAt(int index) {
        map.removeAt(index);
    }

    /** Iterates the keys (offset 0) or the values (offset 1). */
    public Iterator iterator(final int offset) {
        return new Iterator() {
            int index = -1;

            @Override
            public boolean hasNext() {
                return index + 1 < size();
            }

            @Override
            public Object next() {
                if (!hasNext()) {
                    throw new NoSuchElementException();
                }
                return getEntry(++index, offset);
            }

            @Override
            public void remove() {
                removeAt(index--);
            }
        };
    }
}
