package unnamed;

import java.util.ArrayList;

public final class LogEventBuilder {
    public final ArrayList entries = new ArrayList();
    public Object globalState;
    public Object storageStats;
    public Object label;
}
