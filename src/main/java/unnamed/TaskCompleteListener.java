/*
 * A callback that receives a Task in onComplete.
 */
package unnamed;

public interface TaskCompleteListener {
    void onComplete(Task task);
}
