package unnamed;

import java.util.concurrent.Executor;

/** Runs each runnable at once on the calling thread. */
public final class SyncExecutor implements Executor {
    public static final SyncExecutor INSTANCE = new SyncExecutor();

    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
