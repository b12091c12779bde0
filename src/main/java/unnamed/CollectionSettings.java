/*
 * Holds one mutable enabled flag, which stays false until it is set.
 */
package unnamed;

public final class CollectionSettings {
    public boolean enabled;
}
