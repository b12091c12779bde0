/*
 * Constant holder whose only member is the version code, fixed at 1.
 */
package unnamed;

public abstract class Version {
    public static final int code = 1;
}
