/*
 * Abstract base for a call run against an ApiCall. Subclasses supply the required features and the
 * auto-resolve choice, perform the call, and report its result, failure or exception.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/** A call run against a connected client, reporting its outcome. */
public abstract class RemoteTask {
    public final int kind;

    public RemoteTask(int kind) {
        this.kind = kind;
    }

    public static Status toStatus(RemoteException e) {
        // Turns a RemoteException into a Status with code 8 and the exception's message.
        return new Status(8, e.getLocalizedMessage(), null);
    }

    public abstract Feature[] getRequiredFeatures(ApiCall call);

    public abstract boolean allowsAutoResolve(ApiCall call);

    public abstract int getRequiredFeatureCount(ApiCall call);

    public abstract void onFailure(Status status);

    public abstract void onException(Exception e);

    public abstract void setResult(ListenerHolder holder, boolean finished);

    public abstract void doExecute(ApiCall call) throws DeadObjectException;
}
