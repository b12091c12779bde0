// Stand-in for com.google.android.datatransport's JobInfoSchedulerService (the upload JobService);
// the app reads only its static int a.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobService;

public abstract class JobInfoSchedulerService extends JobService {
    public static int a;
}
