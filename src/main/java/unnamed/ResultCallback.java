package unnamed;

/**
 * Single-method callback that receives a ConnectionResult, so it can be written as a lambda.
 */
public interface ResultCallback {
    void accept(ConnectionResult result);
}
