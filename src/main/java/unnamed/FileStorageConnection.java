package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The connection to a store's file; store holds the data last read or written. */
public final class FileStorageConnection {
    public final File file;
    public final SingleProcessCoordinator coordinator;
    public final PreferencesFileCallable onClose;
    public Object store;

    public FileStorageConnection(File file, SingleProcessCoordinator coordinator, PreferencesFileCallable onClose) {
        this.file = file;
        this.coordinator = coordinator;
        this.onClose = onClose;
    }

    /** Writes the bytes to the file under the coordinator's lock. */
    public Object update(Object data, ProcessingContinuation continuation) {
        coordinator.lock.lock();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write((byte[]) data);
            store = data;
            return data;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } finally {
            coordinator.lock.unlock();
        }
    }
}
