/*
 * A single-method block that takes a DelegatingStep and returns an untyped result.
 */
package unnamed;

public interface StepBlock {
    Object run(DelegatingStep step);
}
