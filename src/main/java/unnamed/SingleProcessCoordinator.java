package unnamed;

import java.util.concurrent.locks.ReentrantLock;

/** Coordinates writers of one file in this process. */
public final class SingleProcessCoordinator {
    public final ReentrantLock lock = new ReentrantLock();

    /** Tries the lock: TRUE when it was taken. */
    public Object tryLock(Object owner, ResumeContinuation continuation) {
        return lock.tryLock();
    }
}
