package unnamed;

public interface CancellableTask extends Continuation {
    void initCancellability();

    void invokeOnCancellation(DisposeOnCancel handler);

    Object getResult();
}
