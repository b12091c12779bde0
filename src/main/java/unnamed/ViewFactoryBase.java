package unnamed;

/**
 * Adds nothing to UiHelpers; subclasses reach its helpers through this type.
 */
public abstract class ViewFactoryBase extends UiHelpers {}
