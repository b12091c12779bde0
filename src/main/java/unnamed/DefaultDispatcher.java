package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The default dispatcher: blocks run on a shared pool that starts threads only when used. */
public final class DefaultDispatcher extends CoroutineDispatcher {
    public static final DefaultDispatcher DEFAULT = new DefaultDispatcher();
    public final Scheduler scheduler = new Scheduler();

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        // The blocking flag passed here is always false, and the context is not used.
        scheduler.dispatch(block, false);
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }

    public static final class Scheduler {
        public ExecutorService pool;

        public synchronized void dispatch(Runnable block, boolean blocking) {
            // The pool is created on the first dispatch. The method is synchronized, so two first
            // calls cannot each create a pool. A cached pool reuses idle threads and adds threads
            // as needed.
            if (pool == null) pool = Executors.newCachedThreadPool();
            pool.execute(block);
        }
    }
}
