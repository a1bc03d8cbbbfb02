package com.dorrezo.space.common.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;

/**
 * Runtime permissions and the usage-access grant (which Settings gives, not a dialog).
 */
public final class PermissionUtils {

    private PermissionUtils() {
    }

    public static boolean hasPermission(Context context, String permission) {
        if (context == null || TextUtils.isEmpty(permission)) {
            return false;
        }
        return context.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when the user allowed this app usage access (AppOps "android:get_usage_stats").
     */
    public static boolean hasUsagePermission(Context context) {
        if (context == null) {
            return false;
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        if (mode == AppOpsManager.MODE_DEFAULT) {
            return hasPermission(context, android.Manifest.permission.PACKAGE_USAGE_STATS);
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Asks for one runtime permission; the answer comes to the activity's onRequestPermissionsResult.
     */
    public static void grantPermission(Activity activity, String permission, int requestCode) {
        if (ContextUtils.isDestroyed(activity) || TextUtils.isEmpty(permission)) {
            return;
        }
        activity.requestPermissions(new String[]{permission}, requestCode);
    }
}
