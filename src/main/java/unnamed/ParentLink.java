/*
 * Lets a node report the JobSupport that is its parent.
 */
package unnamed;

public interface ParentLink {
    JobSupport parentJob();
}
