package com.google.firebase.installations;

import unnamed.SessionStore;

/** Stand-in for the installations registrar (com.google.firebase.installations.FirebaseInstallationsRegistrar); its backend does not run here. */
public final class FirebaseInstallationsRegistrar {
    public static Object createInstallations(SessionStore store) {
        throw new IllegalStateException("The Firebase installations backend is not available");
    }
}
