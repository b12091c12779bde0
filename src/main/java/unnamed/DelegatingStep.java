/*
 * Continuation that, when resumed, stores the result, sets the sign bit of label and hands itself
 * back to the wrapped block's run.
 */
package unnamed;

public final class DelegatingStep extends ContinuationBase {

    public int label;
    public StepBlock delegate;
    public Object result;
    public final StepBlock block;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return block.run(this);
    }

    public DelegatingStep(final StepBlock block, final ContinuationBase previous) {
        super(previous);
        this.block = block;
    }
}
