package unnamed;

/** Runs callbacks on the calling thread. */
public final class DirectExecutor implements CallbackExecutor {
    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
