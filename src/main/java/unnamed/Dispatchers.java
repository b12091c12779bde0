/*
 * Exposes the DefaultDispatcher singleton as a static field.
 */
package unnamed;

public abstract class Dispatchers {
    public static final DefaultDispatcher defaultDispatcher = DefaultDispatcher.DEFAULT;
}
