package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.LockSupport;

/** Statics of a future: the stored null, its atomic helper and the release of its waiters. */
public final class FutureSupport {
    public static final Object NULL_RESULT = new Object();
    public static final AtomicHelper ATOMIC_HELPER = AtomicHelper.INSTANCE;
    static final AtomicReferenceFieldUpdater WAITERS = AtomicReferenceFieldUpdater.newUpdater(SimpleFuture.class, ThreadLink.class, "waiters");

    /** Wakes every waiting thread; the list is left closed (EMPTY). */
    public static void releaseWaiters(SimpleFuture future) {
        for (ThreadLink link = (ThreadLink) WAITERS.getAndSet(future, ThreadLink.EMPTY); link != null; link = link.next) {
            LockSupport.unpark(link.thread);
        }
    }
}
