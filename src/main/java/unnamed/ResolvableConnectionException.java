/*
 * Exception wrapping a ConnectionResult; the constructor rejects a status code of 0 or a null
 * resolution, so every instance carries a nonzero status and a resolution.
 */
package unnamed;

public final class ResolvableConnectionException extends Exception {
    public final ConnectionResult result;

    public ResolvableConnectionException(ConnectionResult connectionResult) {
        Checks.checkArgument("ResolvableConnectionException can only be created with a connection result containing a resolution.",
                connectionResult.statusCode != 0 && connectionResult.resolution != null);
        this.result = connectionResult;
    }
}
