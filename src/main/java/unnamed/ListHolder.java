/*
 * Reports whether a node is the sentinel and returns it typed as one.
 */
package unnamed;

public interface ListHolder {
    SentinelNode asSentinel();

    boolean isSentinel();
}
