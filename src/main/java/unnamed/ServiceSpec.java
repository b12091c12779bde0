package unnamed;

import android.content.Context;
import java.util.Set;

/** A migration from the named shared preferences. */
public final class ServiceSpec {
    public final Context context;
    public final String name;
    public final Set keys;
    public final KeyFilterBlock shouldRun;
    public final Sorter migrate;

    public ServiceSpec(Context context, String name, Set keys, KeyFilterBlock shouldRun, Sorter migrate) {
        this.context = context;
        this.name = name;
        this.keys = keys;
        this.shouldRun = shouldRun;
        this.migrate = migrate;
    }
}
