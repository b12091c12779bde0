package unnamed;

/** A value kept in a suspended frame. */
public interface StateHolder {
}
