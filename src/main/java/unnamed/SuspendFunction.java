package unnamed;

/**
 * A two-argument block whose second argument is a Continuation; the result comes back untyped.
 */
public interface SuspendFunction {
    Object invoke(Object first, Continuation second);
}
