package com.elnerex.mobile.h5api.util;

import java.io.File;
import java.io.IOException;

/**
 * File helpers of the H5 container.
 */
public final class FileUtil {
    private FileUtil() {
    }

    /** Creates the file (and its folders) when it does not exist; true when it exists afterwards. */
    public static boolean create(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            H5Log.d("FileUtil", "create " + path + ": " + e);
            return false;
        }
    }
}
