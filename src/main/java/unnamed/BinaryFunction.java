package unnamed;

/** A two-argument function, such as the operation of a context fold. */
public interface BinaryFunction {
    Object invoke(Object first, Object second);
}
