/*
 * An IOException for storage failures that keeps its cause.
 */
package unnamed;

import java.io.IOException;

public final class StorageException extends IOException {

    public StorageException(final String message, final Throwable cause) {
        super(message, cause);
    }
}
