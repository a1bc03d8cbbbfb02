/*
 * Records app version codes in a preference store, one key for the install version and one for the
 * current version, each written from the package manager's versionCode. A lazily created singleton
 * gives every caller the same store, and hasInstallVersion() reports whether the install key was
 * ever written, separately from its value.
 */
package device2;

import android.content.Context;
import android.content.pm.PackageManager;

import com.elnerex.mobile.component.sharedpref.IVivaSharedPref;
import com.elnerex.mobile.component.sharedpref.VivaSharedPref;

import http.core.HttpCore;

public class InstallRecord {

    public static volatile InstallRecord instance = null;

    public final IVivaSharedPref prefs;
    public static final String prefsName = "DordeNoDeviceNewInstall";

    public static final String installKey = "install_version";
    public static final String currentKey = "current_version";

    /**
     * Returns 0 when the package lookup throws and clamps non-positive codes to 0, so callers
     * never receive a negative code.
     */
    public static long getAppVersionCode() {
        Context context = HttpCore.getContext();
        long code;
        try {
            PackageManager manager = context.getPackageManager();
            code = manager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
        return code > 0 ? code : 0;
    }

    /**
     * Double-checked locking: the volatile field publishes the constructed instance to other
     * threads, and the second null check inside the lock keeps two threads that both passed the
     * first check from creating two instances.
     */
    public static InstallRecord getInstance() {
        if (instance == null) {
            synchronized (InstallRecord.class) {
                if (instance == null) {
                    instance = new InstallRecord();
                }
            }
        }
        return instance;
    }

    public InstallRecord() {
        prefs = VivaSharedPref.newInstance(HttpCore.getContext(), prefsName);
    }

    public boolean hasKey(String key) {
        return prefs.contains(key);
    }

    /**
     * Returns 0 both when no current version was saved and when 0 was saved.
     */
    public long getCurrentVersion() {
       return prefs.getLong(currentKey, 0);
    }

    public boolean hasInstallVersion() {
        return prefs.contains(installKey);
    }

    public void saveCurrentVersion() {
        prefs.setLong(currentKey, getAppVersionCode());
    }

    public void saveInstallVersion() {
        prefs.setLong(installKey, getAppVersionCode());
    }

}
