package unnamed;

public final class Sorter {
    public final int arity;
    public final Object continuation;

    public Sorter(int arity, Object continuation) {
        this.arity = arity;
        this.continuation = continuation;
    }
}
