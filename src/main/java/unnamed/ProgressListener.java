package unnamed;

/**
 * A callback with one method for progress values and one for completion.
 */
public interface ProgressListener {
    void onProgress(int progress);
    void onDone();
}
