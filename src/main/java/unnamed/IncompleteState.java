package unnamed;

import java.util.ArrayList;

/** The state of a job that has not completed: whether it is active and its completion handlers. */
public final class IncompleteState {
    public volatile boolean active;
    public final ArrayList handlers = new ArrayList();

    public IncompleteState(boolean active) {
        this.active = active;
    }

    public CloseReason closed;

    /** Closes the list to the handlers of reason.bit. */
    public void close(CloseReason reason, int bit) {
        closed = reason;
    }
}
