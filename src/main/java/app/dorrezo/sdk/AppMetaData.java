/*
 * Reads the application's manifest meta-data once, when InstanceHolder.instance is first read, and
 * keeps the bundle in metaData for later lookups.
 */
package app.dorrezo.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.dorrezo.space.common.util.ContextUtils;

public class AppMetaData {

    /**
     * Stays null if the lookup throws, or if the manifest declares no meta-data.
     */
    public Bundle metaData;

    public AppMetaData() {
        loadMetaData();
    }

    public void loadMetaData() {
        try {
            Context context = ContextUtils.getApplication();
            PackageManager pm = context.getPackageManager();
            ApplicationInfo info;

            // API 33 added the ApplicationInfoFlags overload and deprecated the int-flag form, so
            // the SDK level decides which call is made.
            if (Build.VERSION.SDK_INT >= 33) {
                PackageManager.ApplicationInfoFlags flags = PackageManager.ApplicationInfoFlags.of(
                        PackageManager.GET_META_DATA);
                info = pm.getApplicationInfo(context.getPackageName(), flags);
            } else {
                info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            }
            metaData = info.metaData;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final class InstanceHolder {
        public static final AppMetaData instance = new AppMetaData();
    }
}
