package unnamed;

/** A store: its file connection is made on first use; data holds the entries that edits change. */
public final class PreferenceDataStore {
    public final Registry registry;
    public final Lazy storeLazy;
    public final MutablePreferences data = new MutablePreferences();

    public PreferenceDataStore(Registry registry) {
        this.registry = registry;
        this.storeLazy = new Lazy(new StoreProvider(this, 1));
    }

    /** Runs an edit of the entries, blocking other edits. */
    public synchronized void execute(Applier edit) {
        edit.apply(data);
    }

    public static Object handleUpdate(PreferenceDataStore dataStore, Object data, ResumeStateMachine continuation) {
        return ((FileStorageConnection) dataStore.storeLazy.getValue()).update(data, null);
    }

    /** Reads the file and keeps what was read. */
    public static Object readDataAndUpdateCache(PreferenceDataStore dataStore, boolean locked, SuspendCallContinuation continuation) {
        FileStorageConnection connection = (FileStorageConnection) dataStore.storeLazy.getValue();
        connection.store = FileTask.readFile(new FileTask(connection.file), null);
        return connection.store;
    }
}
