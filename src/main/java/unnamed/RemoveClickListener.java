package unnamed;

/** Another name for ActionClickListener, kept for the callers that use it. */
public final class RemoveClickListener extends ActionClickListener {
    public RemoveClickListener(int kind, Object first, Object second) {
        super(kind, first, second);
    }
}
