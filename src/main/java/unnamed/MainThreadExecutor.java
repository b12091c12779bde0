package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final CoroutineExceptionHandlerKey executor;
    public final Handler handler;
    /**
     * A single shared instance, created when the class first loads.
     */
    public static final MainThreadExecutor INSTANCE = new MainThreadExecutor(new CoroutineExceptionHandlerKey(), Looper.getMainLooper());

    public MainThreadExecutor(CoroutineExceptionHandlerKey coroutineExceptionHandlerKey, Looper looper) {
        this.executor = coroutineExceptionHandlerKey;
        this.handler = new Handler(looper);
    }

    /** Runs the command on the looper's thread. */
    @Override
    public void execute(Runnable command) {
        this.handler.post(command);
    }
}
