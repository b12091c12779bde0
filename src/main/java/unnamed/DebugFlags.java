/*
 * Reads the debug system property once, when the class loads. Stack-trace recovery follows that
 * flag, and idCounter starts at zero.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public abstract class DebugFlags {
    public static final boolean enabled = "on".equals(System.getProperty("kotlinx.coroutines.debug"));
    public static final boolean recoverStackTraces = enabled;
    public static final AtomicLong idCounter = new AtomicLong(0);
}
