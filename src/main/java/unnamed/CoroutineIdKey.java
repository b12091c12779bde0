/*
 * A context key type with no members; CoroutineName keeps one shared instance of it as Key.
 */
package unnamed;

public final class CoroutineIdKey implements ContextKey {
}
