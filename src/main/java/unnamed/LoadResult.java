package unnamed;

/** A loaded resource handed to ResultErrorHandler.onResult. */
public interface LoadResult {
}
