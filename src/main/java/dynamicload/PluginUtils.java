/*
 * Classifies plugin classes and reads metadata from APK files. A class is type 1 if it extends
 * BasePluginActivity, type 2 if it extends BasePluginFragmentActivity, and -1 otherwise; the
 * proxy-name helpers map that type to an intent action string. The icon and label helpers parse an
 * APK that need not be installed and point its ApplicationInfo at the archive so PackageManager
 * can load resources from it.
 */
package dynamicload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.dynamicload.framework.BasePluginActivity;
import com.dynamicload.framework.BasePluginFragmentActivity;

import java.io.Closeable;
import java.io.IOException;

public class PluginUtils {
    public static final String TAG = "DLUtils";

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static int getPluginType(Class<?> clazz) {
        try {
            // asSubclass throws ClassCastException instead of returning null when the class does
            // not extend the target, so each check relies on the catch to fall through.
            if (((Class) clazz.asSubclass(BasePluginActivity.class)) != null) {
                return 1;
            }
        } catch (ClassCastException e) {
        }
        try {
            if (((Class) clazz.asSubclass(BasePluginFragmentActivity.class)) != null) {
                return 2;
            }
        } catch (ClassCastException e) {
        }
        return -1;
    }

    public static int getPluginTypeByName(String className, ClassLoader classLoader) {
        try {
            // initialize is false, so the class's static initializers do not run while it is only
            // being classified; a missing class yields -1.
            return getPluginType(Class.forName(className, false, classLoader));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    public static Drawable getPluginIcon(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = getPackageInfo(context, apkPath);
        if (info == null) {
            return null;
        }
        ApplicationInfo appInfo = info.applicationInfo;
        // Pointing both source paths at the APK lets PackageManager load the icon from the archive
        // file itself.
        appInfo.sourceDir = apkPath;
        appInfo.publicSourceDir = apkPath;
        return pm.getApplicationIcon(appInfo);
    }

    public static CharSequence getPluginLabel(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = getPackageInfo(context, apkPath);
        if (info == null) {
            return null;
        }
        ApplicationInfo appInfo = info.applicationInfo;
        // Same redirection as in getPluginIcon, here so the label resource is read from the
        // archive.
        appInfo.sourceDir = apkPath;
        appInfo.publicSourceDir = apkPath;
        return pm.getApplicationLabel(appInfo);
    }

    public static PackageInfo getPackageInfo(Context context, String apkPath) {
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageArchiveInfo returns null for a file it cannot parse, and any exception is
            // also turned into null, so callers check for null only.
            return pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String getProxyActivityName(Class<?> clazz) {
        return getProxyActivityNameByType(getPluginType(clazz));
    }

    public static String getProxyActivityNameByName(String className, ClassLoader classLoader) {
        return getProxyActivityNameByType(getPluginTypeByName(className, classLoader));
    }

    /**
     * Any type other than 1 or 2, including the -1 from a failed lookup, yields null.
     */
    public static String getProxyActivityNameByType(int type) {
        if (type == 1) {
            return "com.ryg.dynamicload.proxy.activity.VIEW";
        }
        if (type != 2) {
            return null;
        }
        return "com.ryg.dynamicload.proxy.fragmentactivity.VIEW";
    }

    public static void showAlert(Activity context, String title, String message) {
        // A null listener on the positive button means tapping it only dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("确定", null).show();
    }
}
