/*
 * Ensures the path from PathConfig.getSaveDir exists, creating any missing directories; false
 * means mkdirs failed.
 */
package com.dordeno.vivashow.utils;

import java.io.File;

import app.crash.PathConfig;

public class DirectoryUtil {
    public static boolean ensureDirectoryExists() {
        final String SAVE_DIR = PathConfig.getSaveDir();
        File saveFileDir = new File(SAVE_DIR);
        // This check is also true when the path exists as a regular file.
        if (saveFileDir.exists()) {
            return true;
        }
        return saveFileDir.mkdirs();
    }
}
