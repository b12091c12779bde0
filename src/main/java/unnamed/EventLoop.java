package unnamed;

/** An event loop: counts its users and runs the next queued event. */
public abstract class EventLoop extends CoroutineDispatcher {
    public static final int countShift = 32;
    public long useCount;

    public final void incrementUseCount(boolean unconfined) {
        useCount += unconfined ? 1L << countShift : 1L;
    }

    public final void decrementUseCount(boolean unconfined) {
        useCount -= unconfined ? 1L << countShift : 1L;
    }

    /** Runs one event; returns 0 when more are waiting, else how long to wait (Long.MAX_VALUE). */
    public abstract long processNextEvent();
}
