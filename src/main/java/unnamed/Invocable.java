package unnamed;

/** Marks function objects. */
public interface Invocable {
}
