/*
 * Three immutable limits for a store: total bytes, event count, and bytes per blob.
 */
package unnamed;

public final class StoreLimits {
    /**
     * DEFAULT allows 10485760 bytes of storage (10 × 1024 × 1024), 200 events, and 81920 bytes per
     * blob (80 × 1024).
     */
    public static final StoreLimits DEFAULT = new StoreLimits(10485760L, 200, 81920);
    public final long maxStorageSizeBytes;
    public final int maxEvents;
    public final int maxBlobSizeBytes;

    public StoreLimits(long maxStorageSizeBytes, int maxEvents, int maxBlobSizeBytes) {
        this.maxStorageSizeBytes = maxStorageSizeBytes;
        this.maxEvents = maxEvents;
        this.maxBlobSizeBytes = maxBlobSizeBytes;
    }
}
