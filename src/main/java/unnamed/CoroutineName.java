/*
 * Holds one shared CoroutineIdKey instance, exposed as the static field Key.
 */
package unnamed;

public final class CoroutineName {
    public static final ContextKey Key = new CoroutineIdKey();
}
