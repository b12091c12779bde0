/*
 * A resumable callback that reports its context and takes one result.
 */
package unnamed;

public interface Continuation {
    CoroutineContext getContext();

    void resume(Object result);
}
