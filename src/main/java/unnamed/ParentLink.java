package unnamed;

public interface ParentLink {
    ErrorSink parentJob();
}
