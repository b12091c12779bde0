package unnamed;

import java.util.List;

public final class MetricsRecord {
    public final GlobalState windowInfo;
    public final List logSourceMetrics;
    public final StorageStats globalMetrics;
    public final String appNamespace;

    public MetricsRecord(GlobalState windowInfo, List logSourceMetrics, StorageStats globalMetrics, String appNamespace) {
        this.windowInfo = windowInfo;
        this.logSourceMetrics = logSourceMetrics;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }
}
