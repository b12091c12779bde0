package unnamed;

/**
 * Adds no members. It only gives UiHelpers an abstract subtype.
 */
public abstract class UiHelperBase extends UiHelpers {}
