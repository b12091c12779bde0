package unnamed;

/** Makes the next task from a successful task's value. */
public interface ResultContinuation {
    Task then(Object value) throws Exception;
}
