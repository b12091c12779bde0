/*
 * Abstract dispatcher base that callers can also close, including through try-with-resources.
 */
package unnamed;

import java.io.Closeable;

public abstract class CloseableBase extends CoroutineDispatcher implements Closeable, AutoCloseable {
}
