/*
 * Executor that hands every command to a Handler on a given Looper. The shared INSTANCE uses the
 * main looper, so its commands run on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final JobKey executor;
    public final Handler handler;
    public static final MainThreadExecutor INSTANCE = new MainThreadExecutor(new JobKey(), Looper.getMainLooper());

    public MainThreadExecutor(JobKey executor, Looper looper) {
        this.executor = executor;
        this.handler = new Handler(looper);
    }

    /** Runs the command on the looper's thread. */
    @Override
    public void execute(Runnable command) {
        // The command is queued and never run inline, so execute returns before it runs, even when
        // called from the looper's own thread.
        this.handler.post(command);
    }
}
