/*
 * A mutable holder of three request fields, set directly by callers.
 */
package unnamed;

public final class ServiceRequest {
    public boolean autoResolve;
    public Object features;
    public Object holder;
}
