package unnamed;

/**
 * A two-argument block whose second argument is a Resumable; the result comes back untyped.
 */
public interface SuspendBlock2 {
    Object invoke(Object first, Resumable second);
}
