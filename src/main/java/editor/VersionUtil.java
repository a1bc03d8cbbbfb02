/*
 * Returns the app's version name and caches it in a static field after the first PackageManager
 * lookup, so later calls skip that lookup.
 */
package editor;

import android.content.Context;
import android.content.pm.PackageInfo;

import app.log.Logger;

public class VersionUtil {
    public static final String TAG = "ToolBaseUtil";
    public static String APP_VERSION_NAME;

    public static String getVersionName(Context context) {
        String versionName = APP_VERSION_NAME;
        if (versionName != null) {
            return versionName;
        }
        try {
            PackageInfo pi =
                    context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            APP_VERSION_NAME = versionName;
            // An empty name is cached and returned by the early exit on later calls. A null name
            // stays uncached, so the lookup runs again. After an exception the cache is still
            // null, so null is returned and the next call retries.
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Logger.error(TAG, "Exception:" + e.getMessage());
        }
        return APP_VERSION_NAME;
    }
}
