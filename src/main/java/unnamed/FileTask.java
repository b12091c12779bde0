package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/** Reads a store's file. */
public final class FileTask {
    public final File file;

    public FileTask(File file) {
        this.file = file;
    }

    /** The bytes of the file, or null when it does not exist. */
    public static Object readFile(FileTask task, ReadFileContinuation continuation) {
        try {
            return task.file.exists() ? Files.readAllBytes(task.file.toPath()) : null;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
