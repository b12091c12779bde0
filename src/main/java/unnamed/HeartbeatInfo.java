package unnamed;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

/** Heartbeat dates per user agent, kept in a store; GLOBAL_KEY holds the count of stored agents. */
public final class HeartbeatInfo {
    public static final PreferenceKey GLOBAL_KEY = new PreferenceKey("global");
    public final PreferenceDataStore dataStore;

    public HeartbeatInfo(PreferenceDataStore dataStore) {
        this.dataStore = dataStore;
    }

    /** The UTC day of the time, as yyyy-MM-dd. */
    public String formatDate(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(millis));
    }

    public ArrayList collectEntries() {
        ArrayList list = new ArrayList();
        synchronized (dataStore) {
            for (Map.Entry entry : (Set<Map.Entry>) dataStore.data.entries.entrySet()) {
                if (entry.getValue() instanceof Set) {
                    list.add(new HeartbeatEntry(((PreferenceKey) entry.getKey()).name, new ArrayList((Set) entry.getValue())));
                }
            }
        }
        return list;
    }
}
