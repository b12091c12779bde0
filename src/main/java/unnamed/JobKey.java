/*
 * The single context key that JobSupport passes to its base as its key.
 */
package unnamed;

public final class JobKey implements ContextKey {
    public static final JobKey KEY = new JobKey();
}
