package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContainer;
import unnamed.EventStoreTask;
import unnamed.MessagingMetadata;
import unnamed.TokenStore;

/**
 * Stand-in for Firebase Messaging's entry class (com.google.firebase.messaging.FirebaseMessaging)
 * with the members the code uses. Google Play services, which hands out tokens, does not run
 * here: the token is made and kept in this install.
 */
public final class FirebaseMessaging {
    public final AppContainer firebaseApp;
    public final Context context;
    public final MessagingMetadata metadata;

    public FirebaseMessaging(AppContainer app, Context context) {
        this.firebaseApp = app;
        this.context = context;
        this.metadata = new MessagingMetadata(context);
    }

    /** This install's token: the one kept in the token store, else a new one made and kept there. */
    public String blockingGetToken() throws IOException {
        String kept = ((SharedPreferences) getStore(context).preferences).getString("|T|*|*", null);
        try {
            if (kept != null) return new JSONObject(kept).getString("token");
        } catch (JSONException e) {
        }
        return (String) new EventStoreTask(this, "*", null, 0).then(UUID.randomUUID().toString()).getResult();
    }

    public static TokenStore getStore(Context context) {
        return new TokenStore(context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE));
    }
}
