/*
 * Sends every block to the shared default scheduler with a true flag, reports itself as
 * Dispatchers.IO, and narrows parallelism only below the scheduler's limit.
 */
package unnamed;

public final class IoDispatcher extends CoroutineDispatcher {

    public static final IoDispatcher instance = new IoDispatcher();

    @Override
    public final void dispatch(CoroutineContext context, Runnable block) {
        DefaultDispatcher.DEFAULT.scheduler.dispatch(block, true);
    }

    @Override
    public final CoroutineDispatcher limitedParallelism(int parallelism) {
        UiFactory.checkParallelism(parallelism);
        // After the argument check, a request at or above maxPoolSize returns this dispatcher
        // unchanged.
        return parallelism >= SchedulerConstants.maxPoolSize ? this : super.limitedParallelism(parallelism);
    }

    @Override
    public final String toString() {
        return "Dispatchers.IO";
    }
}
