package unnamed;

/** Stands for the main dispatcher when none is available; cause says why. */
public final class MissingDispatcher {
    public final Throwable cause;
    public final String errorHint;

    public MissingDispatcher(Throwable cause, String errorHint) {
        this.cause = cause;
        this.errorHint = errorHint;
    }
}
