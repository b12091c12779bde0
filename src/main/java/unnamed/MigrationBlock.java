/*
 * Holds an int arity and an untyped continuation, both fixed at construction.
 */
package unnamed;

public final class MigrationBlock {
    public final int arity;
    public final Object continuation;

    public MigrationBlock(int arity, Object continuation) {
        this.arity = arity;
        this.continuation = continuation;
    }
}
