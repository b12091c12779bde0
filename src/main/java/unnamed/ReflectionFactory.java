package unnamed;

/** Makes reflected callables; references return themselves. */
public final class ReflectionFactory {
    public static final ReflectionFactory INSTANCE = new ReflectionFactory();
}
