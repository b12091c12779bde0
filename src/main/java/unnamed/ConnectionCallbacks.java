package unnamed;

/**
 * A callback with one method for suspension causes and one for connection.
 */
public interface ConnectionCallbacks {
    void onConnectionSuspended(int cause);
    void onConnected();
}
