package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.RemoteMessage;

/**
 * Stand-in for Firebase Messaging's service base (com.google.firebase.messaging.FirebaseMessagingService)
 * with the minified members the code calls: b(Intent) handles a push intent, a(Intent) finishes it.
 * Turning intents into onMessageReceived/onNewToken calls is not written yet: nothing is delivered.
 */
public abstract class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void b(Intent intent) {
    }

    public void a(Intent intent) {
    }
}
