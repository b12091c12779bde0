/*
 * Has a single shared DEFAULT instance and no state of its own.
 */
package unnamed;

public final class StartMode {
    public static final StartMode DEFAULT = new StartMode();
}
