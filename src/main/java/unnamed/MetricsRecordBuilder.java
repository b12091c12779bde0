package unnamed;

import java.util.ArrayList;

public final class MetricsRecordBuilder {
    public final ArrayList entries = new ArrayList();
    public GlobalState globalState;
    public StorageStats storageStats;
    public String appNamespace;
}
