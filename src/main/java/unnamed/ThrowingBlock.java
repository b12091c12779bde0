/*
 * Ignores both arguments and, on each invoke, throws the stored throwable as it is, even a checked
 * one.
 */
package unnamed;

public final class ThrowingBlock implements SuspendFunction {

    public final Throwable exception;

    public ThrowingBlock(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public final Object invoke(Object obj, Continuation continuation) {
        // sneakyThrow never returns; the throw keyword only lets the compiler see that this line
        // ends the method.
        throw ThrowingBlock.<RuntimeException>sneakyThrow(this.exception);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
