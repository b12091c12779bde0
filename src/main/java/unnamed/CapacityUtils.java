package unnamed;

public final class CapacityUtils {
    /** A hash capacity that holds size elements at the default load factor 0.75. */
    public static int mapCapacity(int size) {
        return size < 3 ? size + 1 : (int) (size / 0.75f + 1.0f);
    }
}
