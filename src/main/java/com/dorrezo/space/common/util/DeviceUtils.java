package com.dorrezo.space.common.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.VibrationEffect;
import android.os.Vibrator;

import java.util.UUID;

/**
 * Device facts and the vibrator for the offerwall: ABI, free storage, a per-install id and a
 * per-process session id.
 */
public final class DeviceUtils {
    private static final String KEY_UUID = "uuid";
    private static final String SESSION_ID = UUID.randomUUID().toString();

    private DeviceUtils() {
    }

    public static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** True when the device's preferred ABI is an ARM one. */
    public static boolean isArm() {
        String[] abis = Build.SUPPORTED_ABIS;
        return abis != null && abis.length > 0 && abis[0] != null && abis[0].startsWith("arm");
    }

    /** Free bytes on the external storage. */
    public static long getSdAvailableSize() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            return stat.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String getSessionId() {
        return SESSION_ID;
    }

    /** A random id made once per install and kept in the offerwall's store. */
    public static String getUUID() {
        Context context = ContextUtils.getApplication();
        if (context == null) {
            return "";
        }
        String id = SPUtil.getString(context, KEY_UUID);
        if (id == null) {
            id = UUID.randomUUID().toString();
            SPUtil.putString(context, KEY_UUID, id);
        }
        return id;
    }

    /**
     * Vibrates in the given on/off pattern (ms); repeat is the index to repeat from, -1 for once.
     */
    public static void vibrate(Context context, long[] pattern, int repeat) {
        Vibrator vibrator = context == null ? null : (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null || !vibrator.hasVibrator() || pattern == null || pattern.length == 0) {
            return;
        }
        vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat < pattern.length ? repeat : -1));
    }

    public static void cancelVibrate(Context context) {
        Vibrator vibrator = context == null ? null : (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
