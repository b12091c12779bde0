/*
 * Turns a Task into the next result. Task.continueWith catches any exception thrown here.
 */
package unnamed;

public interface TaskContinuation {
    Object then(Task task) throws Exception;
}
