/*
 * Builds one component, taking its dependencies from the given container.
 */
package unnamed;

public interface ComponentFactory {
    Object createComponent(ComponentContainer store);
}
