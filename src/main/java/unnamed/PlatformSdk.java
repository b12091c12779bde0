/*
 * Holds the device's Android API level, read once at class load.
 */
package unnamed;

import android.os.Build;

public abstract class PlatformSdk {
    public static final Integer version = Build.VERSION.SDK_INT;
}
