/*
 * A context element that can be cancelled with a given CancellationException.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface Job extends ContextElement {
    void cancel(CancellationException cause);
}
