package com.google.firebase.installations;

import unnamed.ComponentContainer;

/** Stand-in for the installations registrar (com.google.firebase.installations.FirebaseInstallationsRegistrar); its backend does not run here. */
public final class FirebaseInstallationsRegistrar {
    public static Object createInstallations(ComponentContainer store) {
        throw new IllegalStateException("The Firebase installations backend is not available");
    }
}
