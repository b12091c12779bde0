package unnamed;

public final class ClassNameProvider extends Reflective implements Supplier {
    public ClassNameProvider(Object obj, Class cls, String str, String str2, int i) {
        super(obj, cls, str, str2, i);
    }

    @Override
    public final Handle reflect() {
        ReflectionFactory.INSTANCE.getClass();
        return this;
    }

    @Override
    public final Object create() {
        // Returns the simple name of the receiver's runtime class, not of the declared cls.
        return this.receiver.getClass().getSimpleName();
    }
}
