package unnamed;

/**
 * Another name for UiHelpers.
 */
public abstract class ViewFactory extends UiHelpers {}
