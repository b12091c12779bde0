package unnamed;

/**
 * Declares no members of its own; everything comes from CommonUtils.
 */
public abstract class TaskBase extends CommonUtils {
}
