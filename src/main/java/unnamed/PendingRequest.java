package unnamed;

import android.os.Bundle;

/** A request of a client waiting for the service's answer (statusCode, extras). */
public abstract class PendingRequest {
    public Boolean result = Boolean.TRUE;
    public boolean cancelled;
    public final com.google.android.gms.common.internal.BaseGmsClient owner;
    public final int statusCode;
    public final Bundle extras;

    public PendingRequest(com.google.android.gms.common.internal.BaseGmsClient owner, int statusCode, Bundle extras) {
        this.owner = owner;
        this.statusCode = statusCode;
        this.extras = extras;
    }

    /** True when the service binder is valid and the client is now connected; then nothing has to be delivered. */
    public abstract boolean validateBinder();

    public abstract void deliverResult(ConnectionResult result);
}
