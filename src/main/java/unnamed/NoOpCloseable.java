package unnamed;

import java.io.Closeable;

/**
 * A {@link Closeable} whose {@link #close()} does nothing.
 */
public final class NoOpCloseable implements Closeable {

  /**
   * The class has no state, so one shared instance serves every caller.
   */
  public static final NoOpCloseable INSTANCE = new NoOpCloseable();

  @Override
  public final void close() {
  }
}
