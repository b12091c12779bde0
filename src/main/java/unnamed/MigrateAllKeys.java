package unnamed;

import java.util.LinkedHashSet;

/** The empty key set: migrate every key. */
public abstract class MigrateAllKeys {
    public static final LinkedHashSet keys = new LinkedHashSet();
}
