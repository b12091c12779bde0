package unnamed;

/** Disposes a completion handle when the waiting continuation is cancelled. */
public final class DisposeOnCancel implements DisposeOnCancelHandle {
    public final CompletionHandle handle;

    public DisposeOnCancel(CompletionHandle handle) {
        this.handle = handle;
    }

    public void invoke(Throwable cause) {
        handle.dispose();
    }
}
