/*
 * Looks up Throwable.addSuppressed once, when the class loads, and keeps the result. The field is
 * null if the lookup throws NoSuchMethodException.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class SuppressedReflection {
    public static final Method addSuppressed = find();

    private static Method find() {
        try {
            return Throwable.class.getMethod("addSuppressed", Throwable.class);
        } catch (NoSuchMethodException e) {
            return null;
        }
    }
}
