/*
 * Keeps the ScheduledExecutorService given at construction; it has no other state.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class DelegatingScheduler {
    public final ScheduledExecutorService executor;

    public DelegatingScheduler(ScheduledExecutorService executor) {
        this.executor = executor;
    }
}
