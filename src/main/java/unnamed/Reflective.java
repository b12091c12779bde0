package unnamed;

/** A property reference bound to a receiver: a function reference of no arguments. */
public abstract class Reflective extends CallableReference implements Handle {
    public final Object receiver;

    public Reflective(Object receiver, Class owner, String name, String signature, int flags) {
        super(0, owner, name, signature, flags);
        this.receiver = receiver;
    }

    public abstract Handle reflect();
}
