/*
 * A read-only Set over a MapCollections container. Any mode other than 0 iterates keys at offset
 * 0. Size always mirrors the map's current count, and iterator removal reaches the backing map.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;

/** Mode 0 shows the map's entries, mode 1 its keys. */
public final class MapSetView extends AbstractSet {
    public final MapCollections container;
    public final int mode;

    public MapSetView(MapCollections container, int mode) {
        this.container = container;
        this.mode = mode;
    }

    @Override
    public Iterator iterator() {
        return mode == 0 ? new MapEntryIterator(container) : container.iterator(0);
    }

    @Override
    public int size() {
        return container.size();
    }
}
