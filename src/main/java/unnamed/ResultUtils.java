/*
 * Gets the exception from a failed result; any other result gives null.
 */
package unnamed;

public abstract class ResultUtils {
    public static Throwable exceptionOrNull(Object result) {
        return result instanceof FailureResult ? ((FailureResult) result).exception : null;
    }
}
