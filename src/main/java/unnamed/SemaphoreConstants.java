/*
 * Holds two semaphore tuning values read through SystemProps from kotlinx.coroutines.semaphore
 * properties, and four ContextMarker instances, all built with 20 and told apart by their names.
 */
package unnamed;

/** Markers and system-property tuning values used by the semaphore implementation. */
public abstract class SemaphoreConstants {
  public static final int segmentSize = SystemProps.getInt(16, 12, "kotlinx.coroutines.semaphore.segmentSize");
  public static final int maxSpinCycles = SystemProps.getInt(100, 12, "kotlinx.coroutines.semaphore.maxSpinCycles");
  public static final ContextMarker PERMIT = new ContextMarker(20, "PERMIT");
  public static final ContextMarker TAKEN = new ContextMarker(20, "TAKEN");
  public static final ContextMarker BROKEN = new ContextMarker(20, "BROKEN");
  public static final ContextMarker CANCELLED = new ContextMarker(20, "CANCELLED");
}
