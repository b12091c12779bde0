/*
 * Anything that exposes the coroutine context it runs in.
 */
package unnamed;

public interface ContextHolder {
    CoroutineContext getContext();
}
