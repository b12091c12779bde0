/*
 * A single shared instance with no fields; equals accepts any EmptyOptions as long as each
 * safeEquals call, all comparing null with null, succeeds, and hashCode hashes a fixed
 * nine-element array, so it never varies.
 */
package unnamed;

import java.util.Arrays;

public final class EmptyOptions implements SharedInstances {
    public static final EmptyOptions INSTANCE = new EmptyOptions();
    @Override
    public final boolean equals(Object o) {
        return o == this || (o instanceof EmptyOptions &&
                UiFactory.safeEquals(null, null) && UiFactory.safeEquals(null, null) &&
                UiFactory.safeEquals(null, null) && UiFactory.safeEquals(null, null) &&
                UiFactory.safeEquals(null, null));
    }
    @Override
    public final int hashCode() {
        return Arrays.hashCode(new Object[]{Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null});
    }
}
