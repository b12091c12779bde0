package unnamed;

public final class ThreadLink {
    public static final ThreadLink EMPTY = new ThreadLink(0);
    public volatile Thread thread;
    public volatile ThreadLink next;

    /**
     * Records the calling thread for this link in AtomicHelper.
     */
    public ThreadLink() {
        AtomicHelper.INSTANCE.putThread(this, Thread.currentThread());
    }

    // Creates a link without recording the current thread.
    public ThreadLink(int unused) {}
}
