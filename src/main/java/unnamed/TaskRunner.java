package unnamed;

/** Owner of a suspend function whose body is gone: resuming returns the value resumed with. */
public final class TaskRunner {
    public static Object execute(TaskRunner runner, ContinuationState continuation) {
        return continuation.result;
    }
}
