/*
 * One user agent and its stored heartbeat dates, as HeartbeatInfo.collectEntries builds them.
 */
package unnamed;

import java.util.List;

public final class HeartbeatEntry {
    public final String agent;
    public final List dates;

    public HeartbeatEntry(String agent, List dates) {
        this.agent = agent;
        this.dates = dates;
    }
}
