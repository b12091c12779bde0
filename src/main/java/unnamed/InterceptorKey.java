/*
 * A context key whose single shared instance is held in KEY.
 */
package unnamed;

public final class InterceptorKey implements ContextKey {
    public static final InterceptorKey KEY = new InterceptorKey();
}
