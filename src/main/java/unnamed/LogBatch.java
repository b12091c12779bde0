/*
 * Immutable holder for one list of log requests, kept as passed in.
 */
package unnamed;

import java.util.List;

public final class LogBatch {
    public final List logRequest;

    public LogBatch(List logRequest) {
        this.logRequest = logRequest;
    }
}
