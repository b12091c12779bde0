package unnamed;

import android.content.Intent;

/** Default context operations of a single element, and the cancellable resume. */
public abstract class PropertyReader {
    public static ContextElement elementGet(ContextElement element, ContextKey key) {
        return element.getKey() == key ? element : null;
    }

    public static CoroutineContext elementMinusKey(ContextElement element, ContextKey key) {
        return element.getKey() == key ? EmptyContext.INSTANCE : element;
    }

    public static CoroutineContext contextPlus(CoroutineContext context, CoroutineContext other) {
        return other == EmptyContext.INSTANCE ? context : (CoroutineContext) other.fold(context, new FoldFunction(0));
    }

    /** Completes a delivered intent; no wake lock is taken for intents here, so none is released. */
    public static void completeIntent(Intent intent) {
    }

    public static void resumeCancellableWith(Continuation continuation, Object result) {
        continuation.resume(result);
    }
}
