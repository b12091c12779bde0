/*
 * Handles a client's connection messages on a looper, using msg.what as the message type, msg.arg1
 * as the generation the message was sent under and msg.arg2 as a status code or cause. A message
 * from an older generation only releases its PendingRequest, if it carries one. A current one
 * updates the client's lastFailure, state and callbacks, reports failures through failureReport,
 * or delivers a request's outcome. Every path that handles a PendingRequest ends by clearing its
 * result under the request's lock and removing it from the owner's pendingRequests under that
 * list's lock.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

public final class ClientHandler extends BaseHandler {
    public ClientHandler(com.google.android.gms.common.internal.BaseGmsClient client, Looper looper) {
        super(looper, 3);
        this.client = client;
    }

    /**
     * The client whose generation counter, state, lastFailure and pending-request list each
     * message reads or changes.
     */
    public final com.google.android.gms.common.internal.BaseGmsClient client;

    @Override
    public final void handleMessage(Message msg) {
        com.google.android.gms.common.internal.BaseGmsClient gmsClient = this.client;
        // A mismatch means the message is stale, for example arg1 = 4 while the counter is now 5;
        // it is then never processed, only cleaned up.
        if (gmsClient.generation.get() != msg.arg1) {
            int what = msg.what;
            // Only types 1, 2 and 7 carry a PendingRequest in obj; stale messages of other types
            // are dropped with no further work.
            if (what == 2 || what == 1 || what == 7) {
                PendingRequest request = (PendingRequest) msg.obj;
                if (request != null) {
                    // The request's result is cleared under its own lock. It is then removed from
                    // owner.pendingRequests under that list's lock.
                    synchronized (request) { request.result = null; }
                    com.google.android.gms.common.internal.BaseGmsClient owner = request.owner;
                    synchronized (owner.pendingRequests) { owner.pendingRequests.remove(request); }
                }
            }
        } else {
            int what = msg.what;
            // Messages 1, 4, 5 and 7 are processed only while isConnecting() holds; otherwise they
            // fall to the cleanup at the end.
            if (what != 1 && what != 7 && what != 4 && what != 5 || gmsClient.isConnecting()) {
                if (what == 4) {
                    // Records the code from arg2 with no resolution intent, so a later type-5
                    // message can report the same failure.
                    gmsClient.lastFailure = new ConnectionResult(msg.arg2, null, null);
                    if (!gmsClient.u && (!TextUtils.isEmpty(gmsClient.getServiceDescriptor()) && !TextUtils.isEmpty(null))) {
                        try {
                            Class.forName(gmsClient.getServiceDescriptor());
                            if (!gmsClient.u) {
                                gmsClient.setState(3, null);
                                return;
                            }
                        } catch (ClassNotFoundException e) {
                            // a missing class falls through to the failure report below
                        }
                    }
                    ConnectionResult connectionResult = gmsClient.lastFailure;
                    ConnectionResult fallbackResult = connectionResult != null ? connectionResult : new ConnectionResult(8, null, null);
                    gmsClient.failureReport.report(fallbackResult);
                    System.currentTimeMillis();
                    return;
                }
                if (what == 5) {
                    // Reports the failure recorded by an earlier type-4 message, or code 8 when
                    // none has been recorded.
                    ConnectionResult connectionResult = gmsClient.lastFailure;
                    ConnectionResult errorResult = connectionResult != null ? connectionResult : new ConnectionResult(8, null, null);
                    gmsClient.failureReport.report(errorResult);
                    System.currentTimeMillis();
                    return;
                }
                if (what == 3) {
                    Object obj = msg.obj;
                    // Any other obj, including null, gives a result with no resolution intent.
                    PendingIntent resolution = obj instanceof PendingIntent ? (PendingIntent) obj : null;
                    ConnectionResult connectionResult = new ConnectionResult(msg.arg2, resolution, null);
                    gmsClient.failureReport.report(connectionResult);
                    System.currentTimeMillis();
                    return;
                }
                if (what == 6) {
                    // Moves to state 5, notifies the connection callbacks with arg2, then calls
                    // compareAndSetState(5, 1, null).
                    gmsClient.setState(5, null);
                    ContextMarker holder = gmsClient.callbacksHolder;
                    // Callbacks are only told of the suspension when a holder is registered; its
                    // listener must be a ConnectionCallbacks or the cast throws.
                    if (holder != null) {
                        int cause = msg.arg2;
                        ConnectionCallbacks callbacks = (ConnectionCallbacks) holder.listener;
                        callbacks.onConnectionSuspended(cause);
                    }
                    System.currentTimeMillis();
                    gmsClient.compareAndSetState(5, 1, null);
                    return;
                }
                // Message 2 needs isConnected() as well; otherwise its request is only cleaned up.
                if (what != 2 || gmsClient.isConnected()) {
                    if (what == 2 || what == 1 || what == 7) {
                        PendingRequest request = (PendingRequest) msg.obj;
                        Boolean boolResult;
                        // The result is read under the same lock that the cleanup paths use to
                        // clear it, so it is seen either before or after a clear, never partway.
                        synchronized (request) {
                            boolResult = request.result;
                            if (request.cancelled) {
                                 new StringBuilder(request.toString().length() + 47);
                            }
                        }
                        // A null result means the request was already cleared, so nothing is
                        // delivered and only the cleanup below runs.
                        if (boolResult != null) {
                            com.google.android.gms.common.internal.BaseGmsClient owner = request.owner;
                            // Status 0 delivers code 8 only when the binder is not valid.
                            // Other codes deliver that code with any pendingIntent from the
                            // extras.
                            if (request.statusCode == 0) {
                                // Status 0 with a valid binder delivers nothing here and leaves
                                // the state unchanged.
                                if (!request.validateBinder()) {
                                    owner.setState(1, null);
                                    request.deliverResult(new ConnectionResult(8, null, null));
                                }
                            } else {
                                owner.setState(1, null);
                                Bundle bundle = request.extras;
                                // For example statusCode 7 with extras holding a "pendingIntent"
                                // gives ConnectionResult(7, that intent); with no extras the
                                // intent is null.
                                request.deliverResult(new ConnectionResult(request.statusCode, bundle != null ? (PendingIntent) bundle.getParcelable("pendingIntent") : null, null));
                            }
                        }
                        // In every case the request ends marked cancelled, with its result
                        // cleared, and removed from owner.pendingRequests.
                        synchronized (request) {
                            request.cancelled = true;
                        }
                        synchronized (request) {
                            request.result = null;
                        }
                        com.google.android.gms.common.internal.BaseGmsClient owner = request.owner;
                        synchronized (owner.pendingRequests) { owner.pendingRequests.remove(request); }
                        return;
                    }
                    // Unknown message types are logged with a stack trace and otherwise ignored.
                    // The capacity is 34 for the prefix "Don't know how to handle message: " plus
                    // the digits of the id.
                    StringBuilder sb = new StringBuilder(String.valueOf(what).length() + 34);
                    sb.append("Don't know how to handle message: ");
                    sb.append(what);
                    Log.wtf("GmsClient", sb.toString(), new Exception());
                    return;
                }
                // A type-2 message while not connected gets the same release as a stale one; a
                // null obj skips it.
                PendingRequest request = (PendingRequest) msg.obj;
                if (request != null) {
                    synchronized (request) { request.result = null; }
                    com.google.android.gms.common.internal.BaseGmsClient owner = request.owner;
                    synchronized (owner.pendingRequests) { owner.pendingRequests.remove(request); }
                }
            } else {
                // Cleanup for messages of types 1, 4, 5 or 7 that arrive while the client is not
                // connecting; a null obj skips it.
                PendingRequest request = (PendingRequest) msg.obj;
                if (request != null) {
                    synchronized (request) { request.result = null; }
                    com.google.android.gms.common.internal.BaseGmsClient owner = request.owner;
                    synchronized (owner.pendingRequests) { owner.pendingRequests.remove(request); }
                }
            }
        }
    }
}
