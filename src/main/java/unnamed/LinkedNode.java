/*
 * A list node that starts linked to itself, so a new node forms a one-element circle.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/** A node of a circular list. */
public class LinkedNode {
    /**
     * An atomic updater over next, so the link can be changed with compare-and-set.
     */
    public static final AtomicReferenceFieldUpdater NEXT = AtomicReferenceFieldUpdater.newUpdater(LinkedNode.class, Object.class, "next");
    public volatile Object next = this;

    public LinkedNode nextNode() {
        return (LinkedNode) next;
    }

    public boolean isRemoved() {
        return false;
    }
}
