/*
 * Reflective supplier whose create returns the simple class name of the bound receiver, while
 * reflect hands back the object itself.
 */
package unnamed;

public final class ClassNameProvider extends Reflective implements Supplier {
    public ClassNameProvider(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public final Handle reflect() {
        // The result of getClass is discarded; the call only touches the shared factory instance.
        ReflectionFactory.INSTANCE.getClass();
        return this;
    }

    @Override
    public final Object create() {
        return this.receiver.getClass().getSimpleName();
    }
}
