package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.IInterface;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ConnectionResult;
import unnamed.ContextMarker;

/**
 * Stand-in for Play services' base client (com.google.android.gms.common.internal, minified a) with the
 * members the code uses: w generation, k pending requests, t last failure, u, i failure report,
 * n/o listener holders, state 1 disconnected, 2-3 connecting, 4 connected, 5 suspended.
 */
public abstract class a {
    public final AtomicInteger w = new AtomicInteger();
    public final ArrayList k = new ArrayList();
    public ConnectionResult t;
    public boolean u;
    public Report i;
    public ContextMarker n;
    public ContextMarker o;
    public int state = 1;
    public IInterface service;

    public interface Report {
        void b(ConnectionResult result);
    }

    /** The descriptor of the service interface. */
    public abstract String i();

    /** The service interface over the binder. */
    public abstract IInterface a(IBinder binder);

    public final boolean m() {
        synchronized (k) { return state == 2 || state == 3; }
    }

    public final boolean l() {
        synchronized (k) { return state == 4; }
    }

    public final void p(int newState, IInterface newService) {
        synchronized (k) {
            state = newState;
            service = newService;
        }
    }

    /** Moves to newState only from expected. */
    public final boolean o(int expected, int newState, IInterface newService) {
        synchronized (k) {
            if (state != expected) return false;
            p(newState, newService);
            return true;
        }
    }
}
