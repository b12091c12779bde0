package unnamed;

/** Base of small function objects; arity is the number of arguments. */
public abstract class BaseTask {
    public final int arity;

    public BaseTask(int arity) {
        this.arity = arity;
    }
}
