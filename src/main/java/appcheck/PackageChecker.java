package appcheck;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * Looks up whether an app is installed.
 */
public final class PackageChecker {
    public static final int NOT_FOUND = -1;

    private PackageChecker() {
    }

    /**
     * The version code of the first of packageNames that is installed, or NOT_FOUND when none is.
     */
    public static int getInstalledVersionCode(Context context, String[] packageNames) {
        PackageManager packageManager = context.getPackageManager();
        for (String packageName : packageNames) {
            if (TextUtils.isEmpty(packageName)) {
                continue;
            }
            try {
                PackageInfo info = packageManager.getPackageInfo(packageName, 0);
                return info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed: try the next one
            }
        }
        return NOT_FOUND;
    }
}
