/*
 * Holds a key set, a continuation object and an arity, all fixed at construction.
 */
package unnamed;

import java.util.Set;

public final class KeyFilterBlock {
    public final Set keys;
    public final Object continuation;
    public final int arity;

    public KeyFilterBlock(Set keys, Object continuation, int arity) {
        this.keys = keys;
        this.continuation = continuation;
        this.arity = arity;
    }
}
