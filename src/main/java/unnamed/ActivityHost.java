package unnamed;

/**
 * Another name for Page.
 */
public abstract class ActivityHost extends Page {}
