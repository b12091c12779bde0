package unnamed;

/** A reflected callable. */
public interface Handle {
}
