/*
 * A context key type with one shared INSTANCE.
 */
package unnamed;

public final class ExceptionHandlerKey implements ContextKey {
    public static final ExceptionHandlerKey INSTANCE = new ExceptionHandlerKey();
}
