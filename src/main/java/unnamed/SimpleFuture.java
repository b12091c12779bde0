package unnamed;

/** A future: its value once completed and the threads waiting for it. */
public class SimpleFuture {
    public volatile Object value;
    public volatile ThreadLink waiters;
}
