package com.google.firebase.datatransport;

import unnamed.ComponentContainer;

/**
 * Stand-in for Firebase's transport registrar (com.google.firebase.datatransport.TransportRegistrar):
 * a(), b(), c() make the transport factories, whose upload backend does not run here.
 */
public final class TransportRegistrar {
    public static Object a(ComponentContainer store) {
        throw new IllegalStateException("The Firebase transport backend is not available");
    }

    public static Object b(ComponentContainer store) {
        return a(store);
    }

    public static Object c(ComponentContainer store) {
        return a(store);
    }
}
