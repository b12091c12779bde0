/*
 * Drains a one-shot sequence into a new ArrayList, keeping the iterator's order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequenceHelpers {
    public static List toList(OnceSequence sequence) {
        ArrayList list = new ArrayList();
        Iterator iterator = sequence.take().iterator;
        while (iterator.hasNext()) list.add(iterator.next());
        return list;
    }
}
