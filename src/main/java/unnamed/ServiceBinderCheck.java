package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * A PendingRequest that accepts a service binder only when every check in isRetryable passes; a
 * failed result goes to the listener held in client.o.
 */
public final class ServiceBinderCheck extends PendingRequest {

    public final com.google.android.gms.common.internal.a client;
    public final IBinder binder;

    public ServiceBinderCheck(com.google.android.gms.common.internal.a client, int errorCode, IBinder binder, Bundle bundle) {
        super(client, errorCode, bundle);
        this.client = client;
        this.binder = binder;
    }

    @Override
    public final boolean isRetryable() {
        IBinder binder = this.binder;
        try {
            CommonUtils.checkNotNull(binder);
            String interfaceDescriptor = binder.getInterfaceDescriptor();
            if (!this.client.i().equals(interfaceDescriptor)) {
                new StringBuilder(String.valueOf(interfaceDescriptor).length() + 34 + this.client.i().length());
                return false;
            }
            com.google.android.gms.common.internal.a gmsClient = this.client;
            IInterface service = gmsClient.a(binder);
            if (service == null) {
                return false;
            }
            if (!gmsClient.o(2, 4, service)) {
                // The call with 3 runs only when the call with 2 returns false.
                if (!gmsClient.o(3, 4, service)) {
                    return false;
                }
            }
            // t is cleared and the listener in n is called only on success, never on an early
            // return.
            gmsClient.t = null;
            ContextMarker contextMarker = gmsClient.n;
            if (contextMarker != null) {
                ((ProgressListener) contextMarker.listener).onDone();
            }
            return true;
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public final void deliverResult(ConnectionResult clientOptions) {
        // If no listener is set on o, the result is dropped.
        ContextMarker contextMarker = this.client.o;
        if (contextMarker != null) {
            ((ResultCallback) contextMarker.listener).accept(clientOptions);
        }
        System.currentTimeMillis();
    }
}
