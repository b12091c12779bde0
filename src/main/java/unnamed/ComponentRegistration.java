/*
 * Wraps a single ComponentFactory in a final field.
 */
package unnamed;

public final class ComponentRegistration {
    public final ComponentFactory registrar;

    public ComponentRegistration(ComponentFactory registrar) {
        this.registrar = registrar;
    }
}
