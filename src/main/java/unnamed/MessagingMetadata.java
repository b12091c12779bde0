/*
 * Reads the app's own package info through the given Context to report its version code as decimal
 * text.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class MessagingMetadata {
    public final Context context;

    public MessagingMetadata(Context context) {
        this.context = context;
    }

    /** The app's version code, or "" when it cannot be read. */
    public String appVersion() {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).getLongVersionCode());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
