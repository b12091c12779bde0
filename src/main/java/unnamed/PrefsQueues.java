/*
 * Pairs a SharedPreferences file with the executor used to write it; create is a static factory
 * that simply calls the constructor with the same two arguments.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.Executor;

/** A queue kept in preferences, written on its executor. */
public final class PrefsQueues {
    public final SharedPreferences preferences;
    public final Executor executor;

    public PrefsQueues(SharedPreferences preferences, Executor executor) {
        this.preferences = preferences;
        this.executor = executor;
    }

    public static PrefsQueues create(SharedPreferences preferences, Executor executor) {
        return new PrefsQueues(preferences, executor);
    }
}
