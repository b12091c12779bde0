/*
 * Wraps a cause in a new exception built reflectively from a stored constructor, with the tag
 * choosing which constructor signature is called.
 */
package unnamed;

import java.lang.reflect.Constructor;

public final class ThrowableFactory implements Applier {
    public final int tag;
    public final Constructor constructor;

    public ThrowableFactory(Constructor constructor, int tag) {
        this.tag = tag;
        this.constructor = constructor;
    }

    @Override
    public final Object apply(Object input) {
        try {
            Object instance;
            Throwable cause = (Throwable) input;

            // Tag 0 passes message and cause, tag 1 passes the message then sets the cause, tag 2
            // passes only the cause, and any other tag uses the no-argument constructor and sets
            // the cause afterwards.
            switch (tag) {
                case 0:
                    instance = constructor.newInstance(new Object[]{cause.getMessage(), cause});
                    return instance;

                case 1:
                    instance = constructor.newInstance(new Object[]{cause.getMessage()});
                    ((Throwable) instance).initCause(cause);

                    return instance;

                case 2:
                    instance = constructor.newInstance(new Object[]{cause});
                    return instance;

                default:
                    instance = constructor.newInstance((Object[]) null);
                    ((Throwable) instance).initCause(cause);

                    return instance;
            }
        } catch (Throwable thrown) {
            // Reflective failures propagate unchanged and undeclared.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
