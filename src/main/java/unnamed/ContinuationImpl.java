package unnamed;

/** A frame that caches its intercepted (dispatched) form. */
public abstract class ContinuationImpl extends ContinuationBase {
    public Continuation intercepted;

    public ContinuationImpl(Continuation completion) {
        super(completion);
    }
}
