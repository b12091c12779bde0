package unnamed;

/** Marks a slot whose waiter was cancelled. */
public final class CancelledWaiter {
}
