package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** Sets the thread of a waiter link and the value of a future. */
public final class LinkRegistry {
    public static final LinkRegistry INSTANCE = new LinkRegistry();

    public void register(ThreadLink link, Thread thread) {
        link.thread = thread;
    }

    static final AtomicReferenceFieldUpdater VALUE = AtomicReferenceFieldUpdater.newUpdater(WaiterNode.class, Object.class, "value");

    public boolean compareAndSet(WaiterNode future, Object expect, Object update) {
        return VALUE.compareAndSet(future, expect, update);
    }
}
