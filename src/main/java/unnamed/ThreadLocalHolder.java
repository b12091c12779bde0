package unnamed;

public abstract class ThreadLocalHolder {
    public static final ThreadLocal perThread = new ThreadLocal();

    public static PerThreadValue current() {
        ThreadLocal t = perThread;
        PerThreadValue p = (PerThreadValue) t.get();
        // Each thread gets its own value, created on first use and reused after.
        if (p == null) {
            p = new ThreadBoundValue(Thread.currentThread());
            t.set(p);
        }
        return p;
    }
}
