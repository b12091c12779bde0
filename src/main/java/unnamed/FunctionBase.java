package unnamed;

/** Base of small function objects; arity is the number of arguments. */
public abstract class FunctionBase {
    public final int arity;

    public FunctionBase(int arity) {
        this.arity = arity;
    }
}
