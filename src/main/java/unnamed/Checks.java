/*
 * Throws a NullPointerException or an IllegalArgumentException that carries the caller's message.
 * checkArgument throws only when ok is false.
 */
package unnamed;

public final class Checks {
    public static void nullError(String message) {
        throw new NullPointerException(message);
    }

    public static void checkArgument(String message, boolean ok) {
        if (!ok) throw new IllegalArgumentException(message);
    }
}
