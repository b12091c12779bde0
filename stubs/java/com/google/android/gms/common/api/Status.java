package com.google.android.gms.common.api;

import android.app.PendingIntent;

/** Stand-in for Play services' Status (com.google.android.gms.common.api.Status). */
public final class Status {
    public final int statusCode;
    public final String message;
    public final PendingIntent resolution;

    public Status(int statusCode, String message, PendingIntent resolution) {
        this.statusCode = statusCode;
        this.message = message;
        this.resolution = resolution;
    }
}
