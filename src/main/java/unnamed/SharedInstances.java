/*
 * Exposes one SharedInstance as a constant, created when the interface is initialized.
 */
package unnamed;

public interface SharedInstances {

    public static final SharedInstance sharedInstance = new SharedInstance();

}
