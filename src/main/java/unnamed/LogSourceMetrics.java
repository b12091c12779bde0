/*
 * Pairs a log source name with its list of dropped-event entries; both references are stored as
 * given and never replaced.
 */
package unnamed;

import java.util.List;

public final class LogSourceMetrics {
    public final String logSource;
    public final List logEventDropped;

    public LogSourceMetrics(String logSource, List logEventDropped) {
        this.logSource = logSource;
        this.logEventDropped = logEventDropped;
    }
}
