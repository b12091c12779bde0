package unnamed;

/** Marks a handler list as closed to the kind of handler given by bit. */
public final class CloseReason {
    public final int bit;

    public CloseReason(int bit) {
        this.bit = bit;
    }
}
