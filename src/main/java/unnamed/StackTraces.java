package unnamed;

public abstract class StackTraces {
    /** Stack traces are not rebuilt: the exception itself is returned. */
    public static Throwable recover(Throwable exception) {
        return exception;
    }

    public static Throwable recover(Throwable exception, Continuation continuation) {
        return exception;
    }
}
