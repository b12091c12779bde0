/*
 * Holds the suspended state of a TaskRunner call (spilled runner and item, resume label, delivered
 * result) and re-enters TaskRunner.execute with itself when resumed.
 */
package unnamed;

public final class ContinuationState extends ContinuationBase {
    public TaskRunner spilledRunner;
    public StepItem spilledItem;
    public Object result;
    public int label;
    public final TaskRunner runner;

    public ContinuationState(TaskRunner runner, ContinuationBase completion) {
        super(completion);
        this.runner = runner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the high bit of the label before re-entering the runner
        this.label |= Integer.MIN_VALUE;
        return TaskRunner.execute(this.runner, this);
    }
}
