/*
 * Holds a single limit value fixed at construction.
 */
package unnamed;

public final class Limiter {
    public final int limit;

    public Limiter(int limit) {
        this.limit = limit;
    }
}
