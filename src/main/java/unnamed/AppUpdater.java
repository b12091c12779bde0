package unnamed;

/** Owner of a suspend function whose body is gone: resuming returns the value resumed with. */
public final class AppUpdater {
    public Object execute(Object value, SuspendContinuation continuation) {
        return continuation.result;
    }
}
