package unnamed;

/**
 * Single-method callback that receives a ClientOptions, so it can be written as a lambda.
 */
public interface ResultCallback {
    void accept(ClientOptions options);
}
