package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * A PendingRequest that accepts a service binder only when every check in validateBinder passes; a
 * failed result goes to the listener held in client.failedListenerHolder.
 */
public final class ServiceBinderCheck extends PendingRequest {

    public final com.google.android.gms.common.internal.BaseGmsClient client;
    public final IBinder binder;

    public ServiceBinderCheck(com.google.android.gms.common.internal.BaseGmsClient client, int errorCode, IBinder binder, Bundle bundle) {
        super(client, errorCode, bundle);
        this.client = client;
        this.binder = binder;
    }

    @Override
    public final boolean validateBinder() {
        IBinder binder = this.binder;
        try {
            CommonUtils.checkNotNull(binder);
            String interfaceDescriptor = binder.getInterfaceDescriptor();
            if (!this.client.getServiceDescriptor().equals(interfaceDescriptor)) {
                new StringBuilder(String.valueOf(interfaceDescriptor).length() + 34 + this.client.getServiceDescriptor().length());
                return false;
            }
            com.google.android.gms.common.internal.BaseGmsClient gmsClient = this.client;
            IInterface service = gmsClient.createServiceInterface(binder);
            if (service == null) {
                return false;
            }
            if (!gmsClient.compareAndSetState(2, 4, service)) {
                // The call with 3 runs only when the call with 2 returns false.
                if (!gmsClient.compareAndSetState(3, 4, service)) {
                    return false;
                }
            }
            // lastFailure is cleared and the listener in callbacksHolder is called only on success,
            // never on an early return.
            gmsClient.lastFailure = null;
            ContextMarker contextMarker = gmsClient.callbacksHolder;
            if (contextMarker != null) {
                ((ConnectionCallbacks) contextMarker.listener).onConnected();
            }
            return true;
        } catch (RemoteException e) {
            return false;
        }
    }

    @Override
    public final void deliverResult(ConnectionResult clientOptions) {
        // If no listener is set on failedListenerHolder, the result is dropped.
        ContextMarker contextMarker = this.client.failedListenerHolder;
        if (contextMarker != null) {
            ((ResultCallback) contextMarker.listener).accept(clientOptions);
        }
        System.currentTimeMillis();
    }
}
