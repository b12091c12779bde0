/*
 * Applier whose behavior is chosen by type and whose delegate is cast to a different class in each
 * branch. Type 0 copies a Throwable through a factory, type 1 trims date sets in a preferences
 * batch to today's date, type 2 builds the preference migration list for a named store, and any
 * other type, including the 3 set by the Job constructor, cancels the delegate Job.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class MappedFunction implements Applier {
    public final int type;
    public final Object delegate;

    /**
     * The token is not stored; only the job is kept, and type 3 routes apply to the cancel branch.
     */
    public MappedFunction(Job job, Token token) {
        this.type = 3;
        this.delegate = job;
    }

    @Override
    public final Object apply(Object obj) {
        Object created;
        Object target = this.delegate;
        switch (type) {
            case 0: {
                Applier factory = (Applier) target;
                Throwable th = (Throwable) obj;
                Object result = null;
                try {
                    Throwable copy = (Throwable) factory.apply(th);
                    created = copy;
                    // The copy is kept only if its message equals the original's message or the
                    // original's toString, else null is returned. Any throwable during the factory
                    // call or these checks, such as from a null copy, becomes a FailureResult and
                    // also yields null.
                    if (!UiFactory.safeEquals(th.getMessage(), copy.getMessage())
                            && !UiFactory.safeEquals(copy.getMessage(), th.toString())) {
                        created = null;
                    }
                } catch (Throwable failure) {
                    created = new FailureResult(failure);
                }
                if (!(created instanceof FailureResult)) {
                    result = created;
                }
                return result;
            }
            case 1: {
                HeartbeatInfo info = (HeartbeatInfo) target;
                MutablePreferences batch = (MutablePreferences) obj;
                PreferenceKey globalKey = HeartbeatInfo.GLOBAL_KEY;
                Map snapshot = batch.getEntries();
                Map entries = batch.entries;
                long kept = 0;
                // Each Set-valued entry is kept as a one-element set holding today's formatted
                // date only if it already contains that date, and removed otherwise. Example:
                // three set entries, one holding today, leave that one reduced to today, two
                // removed, and globalKey set to 1.
                for (Map.Entry entry : (Set<Map.Entry>) snapshot.entrySet()) {
                    if (entry.getValue() instanceof Set) {
                        PreferenceKey key = (PreferenceKey) entry.getKey();
                        Set set = (Set) entry.getValue();
                        String today = info.formatDate(System.currentTimeMillis());
                        if (set.contains(today)) {
                            HashSet dates = new HashSet<>(1);
                            Objects.requireNonNull(today);
                            if (!dates.add(today)) {
                                throw new IllegalArgumentException("duplicate element: " + today);
                            }
                            batch.put(key, Collections.unmodifiableSet(dates));
                            kept++;
                            continue;
                        }
                        batch.checkMutable();
                        entries.remove(key);
                    }
                }
                // The global key holds the kept count as a long, or is removed when nothing was
                // kept.
                if (kept == 0) {
                    batch.checkMutable();
                    entries.remove(globalKey);
                } else {
                    batch.put(globalKey, kept);
                }
                return null;
            }
            case 2: {
                ConfigHolder holder = (ConfigHolder) target;
                Context context = (Context) obj;
                String name = holder.name;
                KeyFilterBlock filter = new KeyFilterBlock(MigrateAllKeys.keys, null, 2);
                MigrationBlock migrate = new MigrationBlock(3, null);
                // Returns a one-element list with a migration for the holder's name that covers
                // MigrateAllKeys.keys.
                return UiHelpers.listOf(new SharedPreferencesMigration(context, name, MigrateAllKeys.keys, filter, migrate));
            }
            default:
                ((Job) target).cancel(null);
                return Unit.INSTANCE;
        }
    }

    public MappedFunction(int type, Object delegate) {
        this.type = type;
        this.delegate = delegate;
    }
}
