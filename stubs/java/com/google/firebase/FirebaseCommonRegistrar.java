package com.google.firebase;

/** Stand-in for Firebase common's registrar (com.google.firebase.FirebaseCommonRegistrar): safeValue(String). */
public final class FirebaseCommonRegistrar {
    /** The value made safe for a library-version entry: no spaces or slashes. */
    public static String safeValue(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
