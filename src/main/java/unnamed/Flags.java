/*
 * Process-wide static flags; both atomic booleans start false, and mode is zero.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class Flags {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static final int mode = 0;
    public static final AtomicBoolean shutdown = new AtomicBoolean(false);
}
