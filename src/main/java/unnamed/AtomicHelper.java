package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** Sets the thread of a waiter link and the value of a future. */
public final class AtomicHelper {
    public static final AtomicHelper INSTANCE = new AtomicHelper();

    public void putThread(ThreadLink link, Thread thread) {
        link.thread = thread;
    }

    static final AtomicReferenceFieldUpdater VALUE = AtomicReferenceFieldUpdater.newUpdater(SimpleFuture.class, Object.class, "value");

    public boolean compareAndSet(SimpleFuture future, Object expect, Object update) {
        return VALUE.compareAndSet(future, expect, update);
    }
}
