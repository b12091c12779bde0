/*
 * Declares a single-method contract that maps one object to a result.
 */
package unnamed;

public interface Applier extends Invocable {
    Object apply(Object obj);
}
