/*
 * A block invoked with a value and its SuspendBlockContinuation; it returns an untyped result.
 */
package unnamed;

public interface SuspendBlock {
    Object invoke(Object value, SuspendBlockContinuation continuation);
}
