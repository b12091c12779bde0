package unnamed;

/** A provider whose delegate is set later, once (state stays UNSET until then). */
public final class DeferredProvider implements Provider {
    public static final Provider UNSET = () -> null;
    public Provider state = UNSET;
    public Object holder;

    @Override
    public Object get() {
        return state.get();
    }
}
