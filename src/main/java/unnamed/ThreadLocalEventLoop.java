/*
 * Gives each thread its own event loop, creating a ThreadEventLoop for the calling thread on first
 * use and caching it.
 */
package unnamed;

public abstract class ThreadLocalEventLoop {
    public static final ThreadLocal perThread = new ThreadLocal();

    public static QueuedEventLoop current() {
        QueuedEventLoop p = (QueuedEventLoop) perThread.get();
        if (p == null) {
            p = new ThreadEventLoop(Thread.currentThread());
            perThread.set(p);
        }
        return p;
    }
}
