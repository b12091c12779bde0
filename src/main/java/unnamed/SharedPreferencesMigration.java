/*
 * Holds the inputs of a migration from one named shared preferences file: a context, the keys, a
 * key filter block and a migration block. All are final and set once by the constructor; the class
 * holds no logic of its own.
 */
package unnamed;

import android.content.Context;
import java.util.Set;

/** A migration from the named shared preferences. */
public final class SharedPreferencesMigration {
    public final Context context;
    public final String name;
    public final Set keys;
    public final KeyFilterBlock shouldRun;
    public final MigrationBlock migrate;

    public SharedPreferencesMigration(Context context, String name, Set keys, KeyFilterBlock shouldRun, MigrationBlock migrate) {
        this.context = context;
        this.name = name;
        this.keys = keys;
        this.shouldRun = shouldRun;
        this.migrate = migrate;
    }
}
