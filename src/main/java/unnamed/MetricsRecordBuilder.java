package unnamed;

import java.util.ArrayList;

public final class MetricsRecordBuilder {
    public final ArrayList entries = new ArrayList();
    public Object globalState;
    public Object storageStats;
    public Object label;
}
