package unnamed;

import java.io.Closeable;

public abstract class CloseableBase extends CoroutineDispatcher implements Closeable, AutoCloseable {
    static {
        // Touching CoroutineDispatcher.key forces CoroutineDispatcher to initialize before this class.
        CoroutineDispatcher.key.getClass();
    }
}
