package app.config3;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.pm.PackageInfoCompat;

/**
 * Reads values the manifest gives the application as meta-data.
 */
public class AppConfig2 {

    /**
     * The meta-data value under key as text, or defValue when the manifest has none or it can't
     * be read.
     */
    public static String getString(Context context, String key, String defValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            // no meta-data: default
        }
        return defValue;
    }

    /**
     * The app's own version code as text, or "-1" when the package info can't be read.
     */
    public static String getJallaRixVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(PackageInfoCompat.getLongVersionCode(info));
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "-1";
        }
    }
}
