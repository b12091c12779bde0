package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.IInterface;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ConnectionResult;
import unnamed.ContextMarker;

/**
 * Stand-in for Play services' base client (com.google.android.gms.common.internal.BaseGmsClient) with the
 * members the code uses; state 1 is disconnected, 2-3 connecting, 4 connected, 5 suspended.
 */
public abstract class BaseGmsClient {
    public final AtomicInteger generation = new AtomicInteger();
    public final ArrayList pendingRequests = new ArrayList();
    public ConnectionResult lastFailure;
    public boolean u;
    public Report failureReport;
    public ContextMarker callbacksHolder;
    public ContextMarker failedListenerHolder;
    public int state = 1;
    public IInterface service;

    public interface Report {
        void report(ConnectionResult result);
    }

    /** The descriptor of the service interface. */
    public abstract String getServiceDescriptor();

    /** The service interface over the binder. */
    public abstract IInterface createServiceInterface(IBinder binder);

    public final boolean isConnecting() {
        synchronized (pendingRequests) { return state == 2 || state == 3; }
    }

    public final boolean isConnected() {
        synchronized (pendingRequests) { return state == 4; }
    }

    public final void setState(int newState, IInterface newService) {
        synchronized (pendingRequests) {
            state = newState;
            service = newService;
        }
    }

    /** Moves to newState only from expected. */
    public final boolean compareAndSetState(int expected, int newState, IInterface newService) {
        synchronized (pendingRequests) {
            if (state != expected) return false;
            setState(newState, newService);
            return true;
        }
    }
}
