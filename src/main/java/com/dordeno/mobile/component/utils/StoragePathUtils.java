package com.dordeno.mobile.component.utils;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class StoragePathUtils {
    public static String cachedStoragePath;
    public static String cachedLeapPath;
    public static String leapDir = "";

    /**
     * QVLeap path on external storage
     */
    public static String getLeapPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "QVLeap";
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

    /** Root of the primary shared storage. */
    public static String getPrimaryStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Root of a removable storage as the system names it in SECONDARY_STORAGE (the first one);
     * null when there is none.
     */
    public static String getSecondaryStoragePath() {
        String paths = System.getenv("SECONDARY_STORAGE");
        if (TextUtils.isEmpty(paths)) {
            return null;
        }
        return paths.split(File.pathSeparator)[0];
    }
}
