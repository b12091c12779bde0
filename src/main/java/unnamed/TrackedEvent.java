package unnamed;

/** The event type under which the registry files its handlers. */
public final class TrackedEvent {
}
