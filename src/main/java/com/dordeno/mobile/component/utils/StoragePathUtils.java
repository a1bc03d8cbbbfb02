package com.dordeno.mobile.component.utils;

import android.os.Environment;

public class StoragePathUtils {
    public static String cachedStoragePath;
    public static String cachedLeapPath;
    public static String leapDir = "";

    /**
     * QVLeap path on external storage
     */
    public static String getLeapPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "QVLeap";
    }

    /**
     * A NullPointerException from the state query is treated as not mounted.
     */
    public static boolean isExternalStorageMounted() {
        try {
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (NullPointerException e) {
        }
        return false;
    }


}
