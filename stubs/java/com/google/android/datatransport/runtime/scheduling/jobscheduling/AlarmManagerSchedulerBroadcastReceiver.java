// Stand-in for com.google.android.datatransport's AlarmManagerSchedulerBroadcastReceiver (the
// upload alarm receiver); the app reads only its static int a.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public class AlarmManagerSchedulerBroadcastReceiver {
    public static int a;
}
