package unnamed;

/** Maps a file to the coordinator of its store within this process. */
public final class CoordinatorProducer implements Applier {
    public static final CoordinatorProducer INSTANCE = new CoordinatorProducer();

    @Override
    public Object apply(Object file) {
        return new SingleProcessCoordinator();
    }
}
