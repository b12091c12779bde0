package unnamed;

/**
 * A two-argument block whose second argument is a Continuation; the result comes back untyped.
 */
public interface SuspendBlock2 {
    Object invoke(Object first, Continuation second);
}
