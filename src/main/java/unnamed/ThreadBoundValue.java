package unnamed;

import java.util.concurrent.locks.LockSupport;

/** The event loop of one thread, which is woken when a block arrives. */
public final class ThreadBoundValue extends PerThreadValue {
    public final Thread thread;

    public ThreadBoundValue(Thread thread) {
        this.thread = thread;
    }

    @Override
    public void unpark() {
        if (Thread.currentThread() != thread) LockSupport.unpark(thread);
    }
}
