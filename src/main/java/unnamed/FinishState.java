package unnamed;

/** The state of a job that waits for its children: the handler list it had while incomplete. */
public final class FinishState {
    public final IncompleteState list;

    public FinishState(IncompleteState list) {
        this.list = list;
    }
}
