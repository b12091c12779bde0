package unnamed;

import android.os.Looper;

public final class MainThreadExecutor {
    public final CoroutineExceptionHandlerKey executor;
    /**
     * A single shared instance, created when the class first loads.
     */
    public static final MainThreadExecutor mainInstance = new MainThreadExecutor(new CoroutineExceptionHandlerKey(), Looper.getMainLooper());

    public MainThreadExecutor(CoroutineExceptionHandlerKey coroutineExceptionHandlerKey, Looper looper) {
        this.executor = coroutineExceptionHandlerKey;
    }
}
