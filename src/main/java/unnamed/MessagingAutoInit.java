/*
 * Decides whether messaging auto-init is enabled. A value stored in the app's shared preferences
 * wins, then a manifest meta-data flag, and when neither exists the app's collection settings
 * decide. The preference-and-manifest lookup runs only on the first call to isAutoInitEnabled, and
 * its result is cached under the object's lock.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MessagingAutoInit {
    /**
     * Null means that neither the preferences nor the manifest held a value.
     */
    public Boolean cachedAutoInit;
    /**
     * Set once the lookup has run, so the lookup is not repeated even when it found nothing.
     */
    public boolean autoInitEnabled;
    public final FirebaseMessaging messaging;
    public final Subscriber subscriber;

    public MessagingAutoInit(FirebaseMessaging firebaseMessaging, Subscriber subscription) {
        this.messaging = firebaseMessaging;
        this.subscriber = subscription;
    }

    public final boolean isAutoInitEnabled() {
        synchronized (this) {
            if (!this.autoInitEnabled) {
                this.cachedAutoInit = readAutoInitFromManifest();
                if (this.cachedAutoInit == null) {
                    EventHandler handler = new EventHandler(17);
                    // Happens only on the first call, and only when no explicit value was found.
                    this.subscriber.subscribe(handler);
                }
                this.autoInitEnabled = true;
            }
            Boolean bool = this.cachedAutoInit;
            if (bool != null) {
                return bool.booleanValue();
            }
            // With no cached value, the answer is read from the settings on every call, under
            // their own lock, so later changes to that setting are picked up.
            AppContainer appContainer = messaging.firebaseApp;
            appContainer.ensureActive();
            CollectionSettings settings = (CollectionSettings) appContainer.settingsProvider.get();
            synchronized (settings) {
                return settings.enabled;
            }
        }
    }

    public final Boolean readAutoInitFromManifest() {
        AppContainer appContainer = this.messaging.firebaseApp;
        appContainer.ensureActive();
        Context context = appContainer.applicationContext;
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
        if (sharedPreferences.contains("auto_init")) {
            // The false default is never used here, because contains was checked first.
            return Boolean.valueOf(sharedPreferences.getBoolean("auto_init", false));
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                // Without GET_META_DATA, metaData would be null.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                    return Boolean.valueOf(applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled"));
                }
                // No meta-data, or no such key in it, counts the same as having no flag.
                return null;
            }
            return null;
        } catch (PackageManager.NameNotFoundException unused) {
            // A package that cannot be found also yields null.
            return null;
        }
    }
}
