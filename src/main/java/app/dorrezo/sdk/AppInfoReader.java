package app.dorrezo.sdk;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * App information reader — gathers package info from PackageManager
 */
public class AppInfoReader {

    /**
     * Read application info from PackageManager and package info
     */
    public static AppInfoEncoder getAppInfo(PackageManager pm, String packageName)
            throws PackageManager.NameNotFoundException {
        // Throws NameNotFoundException when the package is not installed. Callers must handle it.
        PackageInfo pi = pm.getPackageInfo(packageName, 0);
        AppInfoEncoder appInfo = new AppInfoEncoder(0);

        // Basic info
        appInfo.appId = packageName;
        // loadLabel falls back to the package name when the application has no label.
        appInfo.name = pi.applicationInfo.loadLabel(pm).toString();
        // versionName is null when the manifest does not set it.
        appInfo.version = pi.versionName;
        appInfo.firstInstallTime = pi.firstInstallTime;
        appInfo.lastUpdateTime = pi.lastUpdateTime;

        // Flags and version code (read but not stored)
        try {
            int flags = pi.applicationInfo.flags;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                long versionCode = pi.getLongVersionCode();
            }
        } catch (Exception ignored) {
        }

        // Installer and launch intent (queried but not stored)
        try {
            String installerPackage = pm.getInstallerPackageName(packageName);
            Intent intent = pm.getLaunchIntentForPackage(packageName);
        } catch (Exception ignored) {
        }
        return appInfo;
    }
}
