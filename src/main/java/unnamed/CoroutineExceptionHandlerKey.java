package unnamed;

public final class CoroutineExceptionHandlerKey implements ContextKey {
    public static final CoroutineExceptionHandlerKey KEY = new CoroutineExceptionHandlerKey();
}
