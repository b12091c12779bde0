package unnamed;

import java.util.List;

public final class LogEventDropped {
    public final String logSource;
    public final List logEventDropped;

    public LogEventDropped(String logSource, List logEventDropped) {
        this.logSource = logSource;
        this.logEventDropped = logEventDropped;
    }
}
