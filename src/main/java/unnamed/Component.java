/*
 * Keys a component by its type alone: two keys are equal and hash alike exactly when their types
 * are equal.
 */
package unnamed;

/** A component key: the type it provides. */
public final class Component {
    public final Class type;

    public Component(Class type) {
        this.type = type;
    }

    public static Component of(Class type) {
        return new Component(type);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Component && ((Component) o).type.equals(type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
