package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Read-only iterator over a ByteString. size is read once, so later changes to the sequence are
 * not seen.
 */
public final class IndexedIterator implements Iterator {

    public final ByteString bytes;
    public int index;
    public final int size;

    public IndexedIterator(ByteString bytes) {
        this.bytes = bytes;
        this.index = 0;
        this.size = bytes.size();
    }

    @Override
    public final boolean hasNext() {
        return index < size;
    }

    @Override
    public final Object next() {
        final int index = this.index;
        // Reading past the end throws NoSuchElementException instead of reading beyond size.
        if (index >= size) {
            throw new NoSuchElementException();
        }
        this.index = index + 1;
        return bytes.byteAt(index);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
