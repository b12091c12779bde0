package unnamed;

import java.io.Closeable;

public abstract class CloseableBase extends y6 implements Closeable, AutoCloseable {
    static {
        // Touching y6.key forces y6 to initialize before this class.
        y6.key.getClass();
    }
}
