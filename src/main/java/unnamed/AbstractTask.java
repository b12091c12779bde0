package unnamed;

/** A completion handler of a job. */
public abstract class AbstractTask extends LinkedNode implements JobState {
    public abstract boolean handlesCancellation();

    public abstract void onCompletion(Throwable cause);
}
