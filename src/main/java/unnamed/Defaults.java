/*
 * Holds two shared static instances: a direct executor and a Limiter constructed with 2.
 */
package unnamed;

public abstract class Defaults {
    public static final DirectExecutor directExecutor = new DirectExecutor();
    public static final Limiter limiter = new Limiter(2);
}
