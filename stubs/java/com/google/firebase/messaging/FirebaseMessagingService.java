package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.ArrayDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.CallbackTask;
import unnamed.DispatchRunnable;
import unnamed.RemoteMessage;
import unnamed.TaskSource;

/**
 * Stand-in for Firebase Messaging's service base (com.google.firebase.messaging.FirebaseMessagingService)
 * with the members the code calls: each start runs handleIntent(Intent) on a background thread
 * (DispatchRunnable 2), then finishTask(Intent) (CallbackTask.onComplete) stops the service.
 */
public abstract class FirebaseMessagingService extends Service {
    static final ArrayDeque<String> recentIds = new ArrayDeque<>();
    final ExecutorService executor = Executors.newSingleThreadExecutor();
    int lastStartId;
    int running;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        synchronized (this) { lastStartId = startId; running++; }
        TaskSource source = new TaskSource();
        source.task.dispatcher.execute(() -> new CallbackTask(0, this, intent).onComplete(source.task));
        executor.execute(new DispatchRunnable(this, intent, source, 2));
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        executor.shutdown();
        super.onDestroy();
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    /** Handles one intent: a new token, or a message (once per google.message_id, message_type absent or gcm). */
    public void handleIntent(Intent intent) {
        String action = intent.getAction();
        if ("com.google.firebase.messaging.NEW_TOKEN".equals(action)) {
            onNewToken(intent.getStringExtra("token"));
        } else if ("com.google.android.c2dm.intent.RECEIVE".equals(action) || "com.google.android.c2dm.intent.RECEIVE_DIRECT_BOOT".equals(action)) {
            String id = intent.getStringExtra("google.message_id");
            if (id != null) synchronized (recentIds) {
                if (recentIds.contains(id)) return;
                if (recentIds.size() >= 10) recentIds.removeFirst();
                recentIds.addLast(id);
            }
            String type = intent.getStringExtra("message_type");
            if (type == null || "gcm".equals(type)) {
                Bundle extras = intent.getExtras();
                onMessageReceived(new RemoteMessage(extras == null ? new Bundle() : extras));
            }
        }
    }

    /** Finishes one intent; the service stops once no start is left running. */
    public void finishTask(Intent intent) {
        synchronized (this) {
            if (--running == 0) stopSelfResult(lastStartId);
        }
    }
}
