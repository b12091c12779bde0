package unnamed;

/** A value created by its supplier on first use. */
public final class Lazy {
    public Supplier initializer;
    public Object value;

    public Lazy(Supplier initializer) {
        this.initializer = initializer;
    }

    public synchronized Object getValue() {
        if (initializer != null) {
            value = initializer.create();
            initializer = null;
        }
        return value;
    }
}
