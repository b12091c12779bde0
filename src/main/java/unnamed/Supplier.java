/*
 * A factory with one method, create, which returns an untyped object.
 */
package unnamed;

public interface Supplier {
    Object create();
}
