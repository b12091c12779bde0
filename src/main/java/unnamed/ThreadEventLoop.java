package unnamed;

import java.util.concurrent.locks.LockSupport;

/** The event loop of one thread, which is woken when a block arrives. */
public final class ThreadEventLoop extends QueuedEventLoop {
    public final Thread thread;

    public ThreadEventLoop(Thread thread) {
        this.thread = thread;
    }

    @Override
    public void unpark() {
        if (Thread.currentThread() != thread) LockSupport.unpark(thread);
    }
}
