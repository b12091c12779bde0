package unnamed;

import org.json.JSONObject;

/** Merged holder of static helpers. */
public final class ExceptionSanitizer {
    /**
     * Sends a push token to the shop ("push_token") while signed in, unless this token was already
     * sent for this user; CallbackTask's default kind records the reply as push_sent "token|user id".
     */
    public static void handleToken(String token) {
        JSONObject user = AppState.user;
        if (token == null || token.isEmpty() || !AppState.isLoggedIn()) {
            return;
        }
        String id = user.optString("id");
        if ((token + "|" + id).equals(AppState.getPref("push_sent"))) {
            return;
        }
        ApiClient.postAsync("push_token", ApiClient.jsonOf("token", token), new CallbackTask(2, token, id));
    }

    public static final ContextMarker CLOSED = new ContextMarker(20, "CLOSED");

    public static CancellableWaiter cancellableFor(Continuation delegate) {
        return new CancellableWaiter(delegate);
    }

    /** Job states are stored unboxed, so the state is the value. */
    public static Object unboxState(Object state) {
        return state;
    }

    public static Object recoverResult(Object state, Continuation continuation) {
        return state instanceof FailedState ? new FailureResult(StackTraces.recover(((FailedState) state).cause, continuation)) : state;
    }

    /** Runs the block in this thread; its result completes the coroutine unless it suspended. */
    public static Object startUndispatched(CoroutineBase coroutine, Object receiver, SuspendFunction block) {
        Object result;
        try {
            result = block.invoke(receiver, coroutine);
        } catch (Throwable e) {
            result = new FailedState(e);
        }
        if (result == SuspendState.COROUTINE_SUSPENDED || !coroutine.tryFinalize(result)) {
            return SuspendState.COROUTINE_SUSPENDED;
        }
        if (result instanceof FailedState) throw ExceptionSanitizer.<RuntimeException>sneakyThrow(((FailedState) result).cause);
        return result;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
