/*
 * Declares no members of its own beyond those inherited from BaseListener.
 */
package unnamed;

public interface ConfigurableListener extends BaseListener {
}
