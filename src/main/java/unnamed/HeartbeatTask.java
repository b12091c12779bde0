/*
 * A preference edit step that adds date to the set of dates stored at key in the mutable batch.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

/** Adds the date to the agent's set of heartbeat dates. */
public final class HeartbeatTask implements Applier {
    public final HeartbeatInfo info;
    public final String date;
    public final String agent;
    public final PreferenceKey key;

    public HeartbeatTask(HeartbeatInfo info, String date, String agent, PreferenceKey key) {
        this.info = info;
        this.date = date;
        this.agent = agent;
        this.key = key;
    }

    @Override
    public Object apply(Object batch) {
        Set dates = (Set) ((MutablePreferences) batch).entries.get(key);
        // The stored set is copied, not changed in place, so put receives a new value; a missing
        // key starts an empty set, and a date already present leaves the set as it was.
        HashSet updated = dates == null ? new HashSet() : new HashSet(dates);
        updated.add(date);
        ((MutablePreferences) batch).put(key, updated);
        return null;
    }
}
