package deviceinfo;

import android.app.ActivityManager;
import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import http.core.HttpCore;

/**
 * Device facts for device login and reports, read from Android's own APIs through HttpCore's
 * context.
 */
public class DeviceInfoHelper {

    /** ANDROID_ID from the system settings; null when it can't be read. */
    public static String getDeviceId() {
        try {
            return Settings.Secure.getString(HttpCore.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The advertising id comes from Google Play services, which this build does not have, so it
     * is empty.
     */
    public static String getAdvertisingId() {
        return "";
    }

    public static String getIdfaId() {
        return getAdvertisingId();
    }

    /** The description sent with device login and report (serialised with Gson). */
    public static Map<String, String> getDeviceInfo() {
        Map<String, String> info = new LinkedHashMap<>();
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        info.put("language", Locale.getDefault().getLanguage());
        info.put("country", Locale.getDefault().getCountry());
        return info;
    }

    public static boolean isRooted() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/app/Superuser.apk"};
        for (String path : paths) {
            if (new File(path).exists()) return true;
        }
        return false;
    }

    /** Total memory in bytes, as text. */
    public static String getMemorySize() {
        try {
            ActivityManager am = (ActivityManager) HttpCore.getContext().getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(memoryInfo);
            return String.valueOf(memoryInfo.totalMem);
        } catch (Throwable e) {
            return "";
        }
    }

    /** Size of the data partition in bytes, as text. */
    public static String getDiskSpace() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            return String.valueOf(statFs.getTotalBytes());
        } catch (Throwable e) {
            return "";
        }
    }

    /** Boot time in milliseconds since the epoch, as text. */
    public static String getBootTime() {
        return String.valueOf(System.currentTimeMillis() - SystemClock.elapsedRealtime());
    }

    public static String getSimCarrier() {
        try {
            TelephonyManager tm = (TelephonyManager) HttpCore.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? "" : tm.getSimOperatorName();
        } catch (Throwable e) {
            return "";
        }
    }

    public static String getCameraCount() {
        try {
            return String.valueOf(Camera.getNumberOfCameras());
        } catch (Throwable e) {
            return "0";
        }
    }
}
