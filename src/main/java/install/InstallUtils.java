package install;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Install facts read from the package manager.
 */
public final class InstallUtils {

    private InstallUtils() {
    }

    /**
     * A fresh install has never been updated: its first-install time equals its last-update time.
     * An unknown package counts as not new.
     */
    public static boolean isNewInstall(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.firstInstallTime == info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
