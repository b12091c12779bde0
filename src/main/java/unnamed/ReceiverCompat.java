/*
 * Registers broadcast receivers from a flags argument. When the not-exported flag is given without
 * a permission, the receiver is guarded by a permission named after the app's package, and the app
 * must itself hold that permission, as a runtime grant and through any app-op mapped to it, or
 * registration throws. Otherwise the receiver is registered with the given permission and only the
 * instant-apps visibility bit of flags. startForegroundServiceCompat passes straight to the
 * context.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;

public abstract class ReceiverCompat {
    public static Intent registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, String permission, Handler handler, int flags) {
        if ((flags & Context.RECEIVER_NOT_EXPORTED) != 0 && permission == null) {
            // For a package pkg the name is pkg.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION, and
            // senders must hold it for their broadcasts to reach this receiver.
            String receiverPermission = context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            int myPid = android.os.Process.myPid();
            int myUid = android.os.Process.myUid();
            String packageName = context.getPackageName();
            int checkPermission = context.checkPermission(receiverPermission, myPid, myUid);
            // Starts as denied and becomes granted only if the checks below pass; the value -2 set
            // below also counts as not granted.
            int permissionResult = PackageManager.PERMISSION_DENIED;
            check: {
                if (checkPermission != PackageManager.PERMISSION_DENIED) {
                    // When the permission maps to no app-op, the runtime grant alone is enough.
                    String permissionToOp = AppOpsCompat.permissionToOp(receiverPermission);
                    if (permissionToOp != null) {
                        // If the package name is missing, the first package for this uid is used;
                        // with none, the result stays denied.
                        if (packageName == null) {
                            String[] packagesForUid = context.getPackageManager().getPackagesForUid(myUid);
                            if (packagesForUid == null || packagesForUid.length <= 0) {
                                break check;
                            }
                            packageName = packagesForUid[0];
                        }
                        int currentUid = android.os.Process.myUid();
                        String ownPackageName = context.getPackageName();
                        int mode;
                        // For the app's own uid and package on Android Q or later, the op must be
                        // allowed for the calling uid and then for this uid with the op package
                        // name; in every other case the op is noted as a proxy op for the package.
                        if (currentUid == myUid && PackageNames.isSamePackage(ownPackageName, packageName)) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                AppOpsManager appOpsManager = AppOpsApi29.getAppOpsManager(context);
                                mode = AppOpsApi29.checkOpNoThrow(appOpsManager, permissionToOp, Binder.getCallingUid(), packageName);
                                if (mode == AppOpsManager.MODE_ALLOWED) {
                                    mode = AppOpsApi29.checkOpNoThrow(appOpsManager, permissionToOp, myUid, AppOpsApi29.getOpPackageName(context));
                                }
                            } else {
                                mode = AppOpsCompat.noteProxyOpNoThrow(AppOpsCompat.getSystemService(context, AppOpsManager.class), permissionToOp, packageName);
                            }
                        } else {
                            mode = AppOpsCompat.noteProxyOpNoThrow(AppOpsCompat.getSystemService(context, AppOpsManager.class), permissionToOp, packageName);
                        }
                        if (mode != AppOpsManager.MODE_ALLOWED) {
                            permissionResult = -2;
                        } else {
                            permissionResult = PackageManager.PERMISSION_GRANTED;
                        }
                    } else {
                        permissionResult = PackageManager.PERMISSION_GRANTED;
                    }
                }
            }
            if (permissionResult != PackageManager.PERMISSION_GRANTED) {
                throw new RuntimeException("Permission " + receiverPermission + " is required by your application to receive broadcasts, please add it to your manifest");
            }
            // This registration passes the derived permission and no flags.
            return context.registerReceiver(broadcastReceiver, intentFilter, receiverPermission, handler);
        }
        // Masking keeps only RECEIVER_VISIBLE_TO_INSTANT_APPS from flags, so every other bit in
        // flags is dropped here.
        return context.registerReceiver(broadcastReceiver, intentFilter, permission, handler, flags & Context.RECEIVER_VISIBLE_TO_INSTANT_APPS);
    }

    public static ComponentName startForegroundServiceCompat(Context context, Intent intent) {
        return context.startForegroundService(intent);
    }
}
