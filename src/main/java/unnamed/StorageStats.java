/*
 * Wraps one StorageUsage value, fixed at construction.
 */
package unnamed;

public final class StorageStats {
    public final StorageUsage storageMetrics;

    public StorageStats(StorageUsage storageMetrics) {
        this.storageMetrics = storageMetrics;
    }
}
