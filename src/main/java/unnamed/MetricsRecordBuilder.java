/*
 * Mutable staging fields for a MetricsRecord; entries starts empty, the rest null.
 */
package unnamed;

import java.util.ArrayList;

public final class MetricsRecordBuilder {
    public final ArrayList entries = new ArrayList();
    public TimeWindow windowInfo;
    public StorageStats storageStats;
    public String appNamespace;
}
