/*
 * Holds preference entries in insertion order until frozen is set, after which put throws.
 */
package unnamed;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Mutable preference entries; frozen ones may not change. */
public final class MutablePreferences {
    public final Map entries = new LinkedHashMap();
    public boolean frozen;

    public Map getEntries() {
        // Returns a snapshot, so later puts do not show in maps already handed out.
        return Collections.unmodifiableMap(new LinkedHashMap(entries));
    }

    public void put(PreferenceKey key, Object value) {
        checkMutable();
        // A duplicate key replaces the value but keeps its original position.
        entries.put(key, value);
    }

    public void checkMutable() {
        if (frozen) throw new IllegalStateException("Do mutate preferences once returned to DataStore.");
    }
}
