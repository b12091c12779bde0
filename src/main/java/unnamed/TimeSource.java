/*
 * Supplies a millisecond time reading through a single method.
 */
package unnamed;

public interface TimeSource {
    long readMillis();
}
