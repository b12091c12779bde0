/*
 * Immutable record of a time window, per-source metrics, global storage stats and a namespace.
 * MetricsRecordEncoder writes these as fields 1 to 4, in that order.
 */
package unnamed;

import java.util.List;

public final class MetricsRecord {
    public final TimeWindow windowInfo;
    public final List logSourceMetrics;
    public final StorageStats globalMetrics;
    public final String appNamespace;

    public MetricsRecord(TimeWindow windowInfo, List logSourceMetrics, StorageStats globalMetrics, String appNamespace) {
        this.windowInfo = windowInfo;
        this.logSourceMetrics = logSourceMetrics;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }
}
