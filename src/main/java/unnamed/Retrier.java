package unnamed;

/** A store: its file connection is made on first use; data holds the entries that edits change. */
public final class Retrier {
    public final Registry registry;
    public final Lazy storeLazy;
    public final HeartbeatBatch data = new HeartbeatBatch();

    public Retrier(Registry registry) {
        this.registry = registry;
        this.storeLazy = new Lazy(new StoreProvider(this, 1));
    }

    /** Runs an edit of the entries, blocking other edits. */
    public synchronized void execute(Applier edit) {
        edit.apply(data);
    }

    public static Object run(Retrier retrier, Object data, ResumeStateMachine continuation) {
        return ((DataStoreImpl) retrier.storeLazy.getValue()).update(data, null);
    }

    /** Reads the file and keeps what was read. */
    public static Object attempt(Retrier retrier, boolean locked, SuspendCallContinuation continuation) {
        DataStoreImpl store = (DataStoreImpl) retrier.storeLazy.getValue();
        store.store = FileTask.readFile(new FileTask(store.file), null);
        return store.store;
    }
}
