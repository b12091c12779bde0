/*
 * A Collection view of the map's values, read through the container's offset-1 iterator. Size
 * tracks the live count, and iterator removal deletes whole entries.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.Iterator;

public final class MapValuesView extends AbstractCollection {
    public final MapCollections container;

    public MapValuesView(MapCollections container) {
        this.container = container;
    }

    @Override
    public Iterator iterator() {
        return container.iterator(1);
    }

    @Override
    public int size() {
        return container.size();
    }
}
