package unnamed;

/** Makes its value on the first get() and keeps it. */
public final class LazyValue implements Provider {
    public final Provider source;
    public Object value;

    public LazyValue(Provider source) {
        this.source = source;
    }

    @Override
    public synchronized Object get() {
        if (value == null) value = source.get();
        return value;
    }
}
