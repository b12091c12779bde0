package unnamed;

/** Stored priority values: DEFAULT 0, VERY_LOW 1, HIGHEST 2. */
public final class PriorityMapping {
    public static int toValue(Priority priority) {
        return priority.ordinal();
    }

    public static Priority fromValue(int value) {
        return Priority.values()[value];
    }
}
