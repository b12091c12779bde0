package unnamed;

import java.util.AbstractList;

/** A read-only list over a slice of an array. */
public abstract class AbstractImmutableList extends AbstractList {
    public abstract Object[] internalArray();

    public abstract int getOffset();

    public abstract int getLength();

    /** Copies the elements to the start of target and returns their count. */
    public abstract int copyInto(Object[] target);
}
