package unnamed;

public final class EventHandler {
    public final int kind;

    /** An event handler; kind picks what it handles. */
    public EventHandler(int kind) {
        this.kind = kind;
    }

    public static void reportUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }
}
