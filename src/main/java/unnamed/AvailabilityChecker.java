package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;

/** Checks that Google Play services is installed, at versionCode or later. */
public class AvailabilityChecker {
    /** 0 when usable, 1 when missing, 2 when too old. */
    public int checkStatus(Context context, int versionCode) {
        try {
            long installed = context.getPackageManager().getPackageInfo("com.google.android.gms", 0).getLongVersionCode();
            return installed < versionCode ? 2 : 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    /** No resolution is offered here. */
    public PendingIntent getResolution(int status, Context context, String tag) {
        return null;
    }

    /** Nothing to show without a resolution. */
    public void showNotification(Context context, int status, PendingIntent resolution) {
    }
}
