/*
 * Null-safe equality, plus a bounds check that returns the index for inline use; checkIndex(3, 3)
 * throws with "index 3, size 3".
 */
package unnamed;

import java.util.Objects;

public final class ObjectUtil {
    public static boolean equal(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int checkIndex(int index, int size) {
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return index;
    }
}
