/*
 * Reads the app's version code and name from the package manager and caches each in a static
 * field, so later calls skip the lookup.
 */
package app.core;

import android.content.Context;

public class AppVersionInfo {

    public static String versionName;
    public static long versionCode;

    public static long getVersionCode(Context context) {
        // Zero marks the code as not yet read, so a lookup that fails or yields zero is tried
        // again on the next call.
        if (0 != versionCode) {
            return versionCode;
        }
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            if (versionCode <= 0) {
                return 0L;
            }
        } catch (Exception e) {

        }
        // If the lookup threw, the exception is swallowed and the cached value is returned as it
        // was.
        return versionCode;
    }

    public static String getVersionName(Context context) {
        if (null != versionName) {
            return versionName;
        }
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // A null name returns "" and is looked up again next time; an empty name is cached and
            // keeps returning "".
            if (null == versionName || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {

        }
        return versionName;
    }

}
