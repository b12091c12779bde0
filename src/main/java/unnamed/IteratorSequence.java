/*
 * A holder for one Iterator, fixed at construction.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorSequence {
    public final Iterator iterator;

    public IteratorSequence(Iterator iterator) {
        this.iterator = iterator;
    }
}
