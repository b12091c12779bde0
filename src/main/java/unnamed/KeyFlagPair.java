/*
 * Immutable value pairing a Component with a boolean, usable as a hash key; two pairs are equal
 * only when both key and flag match.
 */
package unnamed;

public final class KeyFlagPair {
    public final Component key;
    public final boolean enabled;

    public KeyFlagPair(Component key, boolean enabled) {
        this.key = key;
        this.enabled = enabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof KeyFlagPair)) {
            return false;
        }
        KeyFlagPair other = (KeyFlagPair) obj;
        return other.key.equals(this.key) && other.enabled == this.enabled;
    }

    @Override
    public final int hashCode() {
        // Boolean hashes are 1231 for true and 1237 for false, so the flag changes the hash of an
        // otherwise identical key.
        return Boolean.valueOf(this.enabled).hashCode() ^ ((this.key.hashCode() ^ 1000003) * 1000003);
    }
}
