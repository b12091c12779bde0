package unnamed;

/** Maps a file to the coordinator of its store within this process. */
public final class IdentityMapper implements Applier {
    public static final IdentityMapper INSTANCE = new IdentityMapper();

    @Override
    public Object apply(Object file) {
        return new RetryCounter();
    }
}
