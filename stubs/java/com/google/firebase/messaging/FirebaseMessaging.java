package com.google.firebase.messaging;

import android.content.Context;

import java.io.IOException;

import unnamed.AppContainer;
import unnamed.MessagingMetadata;
import unnamed.TokenStore;

/**
 * Stand-in for Firebase Messaging's entry class (com.google.firebase.messaging.FirebaseMessaging)
 * with the minified members the code uses: a the app, a() the blocking get-token. Google Play
 * services, which hands out tokens, does not run here.
 */
public final class FirebaseMessaging {
    public final AppContainer a;
    public final Context context;
    public final MessagingMetadata metadata;

    public FirebaseMessaging(AppContainer app, Context context) {
        this.a = app;
        this.context = context;
        this.metadata = new MessagingMetadata(context);
    }

    public String a() throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }

    public static TokenStore getStore(Context context) {
        return new TokenStore(context.getSharedPreferences("com.google.android.gms.appid", 0));
    }
}
