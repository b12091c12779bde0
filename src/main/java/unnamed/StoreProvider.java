/*
 * Supplier that either reads the store from the owner's lazily created FileStorageConnection or
 * builds such a connection. Building one registers the file's canonical path in a shared set under
 * Registry.lock, so a second connection for the same path fails. Any Throwable from either path is
 * rethrown unchanged through sneakyThrow, so checked exceptions such as an IOException from
 * getCanonicalFile leave create undeclared.
 */
package unnamed;

import java.io.File;
import java.util.Set;

/**
 * Supplier whose kind picks the result: 0 returns the store of the owner's FileStorageConnection, and any
 * other value builds a new FileStorageConnection for the owner's file.
 */
public final class StoreProvider extends FunctionBase implements Supplier {
    public final int kind;
    public final PreferenceDataStore owner;

    public StoreProvider(PreferenceDataStore dataStore, int kind) {
        super(0);
        this.kind = kind;
        this.owner = dataStore;
    }

    @Override
    public final Object create() {
        try {
            switch (kind) {
                case 0:
                    return ((FileStorageConnection) owner.storeLazy.getValue()).store;
                default:
                    Registry registry = owner.registry;
                    // The canonical form makes different spellings of the same file, such as paths
                    // with "..", map to one key.
                    File canonicalFile = ((File) registry.produceFile.create()).getCanonicalFile();
                    // The check and the add run under one lock, so two threads cannot both pass
                    // the check for the same path.
                    synchronized (Registry.lock) {
                        String absolutePath = canonicalFile.getAbsolutePath();
                        Set activeFiles = Registry.activeFiles;
                        if (activeFiles.contains(absolutePath)) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("There are multiple DataStores active for the same file: ");
                            sb.append(absolutePath);
                            sb.append(". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).");
                            // For a duplicate path, this throws and leaves the set as it was.
                            throw new IllegalStateException(sb.toString());
                        }
                        // The path is registered before the connection is built.
                        activeFiles.add(absolutePath);
                    }
                    return new FileStorageConnection(canonicalFile, (SingleProcessCoordinator) registry.coordinatorProducer.apply(canonicalFile), new PreferencesFileCallable(canonicalFile, 0));
            }
        } catch (Throwable th) {
            // sneakyThrow never returns; the throw here only stands in for a return value.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original Throwable is thrown as it is.
        throw (T) thrown;
    }
}
