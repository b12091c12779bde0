/*
 * Null-safe string equality; two nulls count as the same package.
 */
package unnamed;

import java.util.Objects;

public abstract class PackageNames {
    public static boolean isSamePackage(String a, String b) {
        return Objects.equals(a, b);
    }
}
