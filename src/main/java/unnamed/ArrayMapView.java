/*
 * Presents CompactArrayMap's storage as a java.util.Map. The three view getters share one
 * container: each creates the container if it is absent, then creates only the view it returns.
 * Repeated calls therefore return the same view object. putAll grows the backing arrays once and
 * then inserts entry by entry.
 */
package unnamed;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Map;
import java.util.Set;

/**
 * Map view over CompactArrayMap. The entry, key and value views are created on first use and
 * cached together in one shared MapCollections.
 */
public final class ArrayMapView extends CompactArrayMap implements Map {
    /**
     * Null until the first view is requested; after that every view getter reuses it, so the
     * entry, key and value views all sit in one object tied to this map.
     */
    public MapCollections collectionCache;

    public ArrayMapView() {
    }

    public ArrayMapView(int capacity) {
        super(0);
    }

    @Override
    public final Set entrySet() {
        MapCollections container = this.collectionCache;
        if (container == null) {
            container = new MapCollections(0, this);
            this.collectionCache = container;
        }
        // Mode 0 of MapSetView is the entry view; keySet builds the same class with mode 1.
        if (container.entrySetView == null) {
            container.entrySetView = new MapSetView(container, 0);
        }
        return container.entrySetView;
    }

    @Override
    public final Set keySet() {
        MapCollections container = this.collectionCache;
        if (container == null) {
            container = new MapCollections(0, this);
            this.collectionCache = container;
        }
        if (container.keySetView == null) {
            container.keySetView = new MapSetView(container, 1);
        }
        return container.keySetView;
    }

    @Override
    public final void putAll(Map map) {
        int count = this.count;
        int required = map.size() + count;
        int oldCount = this.count;
        int[] oldHashes = this.hashes;
        // Resizes only when capacity is short: for a map of 3 entries receiving 4, required is 7.
        // Duplicate keys make required larger than the final size, which only over-allocates.
        if (oldHashes.length < required) {
            Object[] oldKeysValues = this.keysValues;
            allocArrays(required);
            if (this.count > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, oldCount);
                // keysValues holds each key beside its value, so copying oldCount entries moves
                // oldCount << 1 slots.
                System.arraycopy(oldKeysValues, 0, this.keysValues, 0, oldCount << 1);
            }
            recycleArrays(oldHashes, oldKeysValues, oldCount);
        }
        // count is compared with the value read before resizing; any change in between is reported
        // as concurrent modification before a single put runs.
        if (this.count != oldCount) {
            throw new ConcurrentModificationException();
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
    }

    @Override
    public final Collection values() {
        MapCollections container = this.collectionCache;
        if (container == null) {
            container = new MapCollections(0, this);
            this.collectionCache = container;
        }
        if (container.valuesView == null) {
            container.valuesView = new MapValuesView(container);
        }
        return container.valuesView;
    }
}
