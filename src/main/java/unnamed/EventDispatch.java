package unnamed;

/** The publishing side of the event bus. */
public interface EventDispatch {
}
