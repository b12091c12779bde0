package com.google.android.gms.common.api;

import android.app.Activity;

/** Stand-in for Play services' resolution activity (com.google.android.gms.common.api.GoogleApiActivity). */
public class GoogleApiActivity extends Activity {
}
