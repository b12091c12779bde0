package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * supervised is fixed in the constructor and never changes afterwards.
 */
public class ParentAwareJob extends ErrorSink {
    public final boolean supervised;

    public ParentAwareJob() {
        super(true);
        ParentLink jobSupport;
        JobState localTaskObj, parentTaskObj;
        AtomicReferenceFieldUpdater atomicUpdater;
        boolean successNesting = false;

        attachParent(null);
        atomicUpdater = ErrorSink.parentHandleUpdater;
        localTaskObj = (JobState) atomicUpdater.get(this);
        if (localTaskObj instanceof ThrowableFilterSubscriber) {
            jobSupport = (ThrowableFilterSubscriber) localTaskObj;
        }
        else {
            jobSupport = null;
        }
        // Walk up the parents until one of them is a supervisor
        if (jobSupport != null) {
            // The walk stops at the first supervisor ancestor, or at an ancestor whose state is
            // not a ThrowableFilterSubscriber. Only the first case sets supervised.
            ErrorSink parent = jobSupport.parentJob();
            while (true) {
                if (parent.isSupervisor()) {
                    successNesting = true;
                    break;
                }
                parentTaskObj = (JobState) atomicUpdater.get(parent);
                if (parentTaskObj instanceof ThrowableFilterSubscriber) {
                    ParentLink parentSupport = (ThrowableFilterSubscriber) parentTaskObj;
                    parent = parentSupport.parentJob();
                }
                else {
                    break;
                }
            }
        }
        this.supervised = successNesting;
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
