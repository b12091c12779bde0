package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * supervised is fixed in the constructor and never changes afterwards.
 */
public class ParentAwareJob extends JobSupport {
    public final boolean supervised;

    public ParentAwareJob() {
        super(true);
        ParentLink parentLink;
        JobState parentHandle, ancestorHandle;
        AtomicReferenceFieldUpdater handleUpdater;
        boolean underSupervisor = false;

        attachParent(null);
        handleUpdater = JobSupport.parentHandleUpdater;
        parentHandle = (JobState) handleUpdater.get(this);
        if (parentHandle instanceof ChildJobLink) {
            parentLink = (ChildJobLink) parentHandle;
        }
        else {
            parentLink = null;
        }
        // Walk up the parents until one of them is a supervisor
        if (parentLink != null) {
            // The walk stops at the first supervisor ancestor, or at an ancestor whose state is
            // not a ChildJobLink. Only the first case sets supervised.
            JobSupport parent = parentLink.parentJob();
            while (true) {
                if (parent.isSupervisor()) {
                    underSupervisor = true;
                    break;
                }
                ancestorHandle = (JobState) handleUpdater.get(parent);
                if (ancestorHandle instanceof ChildJobLink) {
                    ParentLink ancestorLink = (ChildJobLink) ancestorHandle;
                    parent = ancestorLink.parentJob();
                }
                else {
                    break;
                }
            }
        }
        this.supervised = underSupervisor;
    }

    @Override
    public final boolean isSupervisor() {
        return this.supervised;
    }

    @Override
    public final boolean handlesChildFailure() {
        // Always reports that child failures are handled here.
        return true;
    }
}
