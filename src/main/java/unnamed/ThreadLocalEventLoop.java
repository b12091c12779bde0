package unnamed;

public abstract class ThreadLocalEventLoop {
    public static final ThreadLocal perThread = new ThreadLocal();

    public static QueuedEventLoop current() {
        ThreadLocal t = perThread;
        QueuedEventLoop p = (QueuedEventLoop) t.get();
        // Each thread gets its own value, created on first use and reused after.
        if (p == null) {
            p = new ThreadEventLoop(Thread.currentThread());
            t.set(p);
        }
        return p;
    }
}
