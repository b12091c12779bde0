/*
 * Holds the COROUTINE_SUSPENDED marker, one ContextMarker created when the class loads.
 */
package unnamed;

public abstract class SuspendState {
    public static final ContextMarker COROUTINE_SUSPENDED = new ContextMarker(20, "COROUTINE_SUSPENDED");
}
