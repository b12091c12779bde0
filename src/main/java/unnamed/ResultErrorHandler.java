/*
 * Callback with one method per outcome, an exception or a LoadResult, each returning a boolean.
 */
package unnamed;

public interface ResultErrorHandler {
    boolean onException(Exception exception);

    boolean onResult(LoadResult result);
}
