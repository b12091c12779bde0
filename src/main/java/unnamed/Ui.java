package unnamed;

/**
 * Another name for UiHelpers.
 */
public abstract class Ui extends UiHelpers {}
