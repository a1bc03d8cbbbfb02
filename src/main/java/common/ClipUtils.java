package common;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * The app's cache as the settings page shows and clears it: the internal and external cache
 * folders.
 */
public class ClipUtils {

    private static long getCacheSizeBytes(Context context) {
        return size(context.getCacheDir()) + size(context.getExternalCacheDir());
    }

    /** Whole megabytes, rounded down. */
    public static long getCacheSizeMb(Context context) {
        return getCacheSizeBytes(context) / (1024L * 1024L);
    }

    /** The size for display, e.g. "12 MB". */
    public static String getCacheSizeText(Context context) {
        return Formatter.formatShortFileSize(context, getCacheSizeBytes(context));
    }

    /** Deletes what the cache folders hold; the folders themselves stay. */
    public static void clearCache(Context context) {
        clear(context.getCacheDir());
        clear(context.getExternalCacheDir());
    }

    private static long size(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += size(child);
            }
        }
        return total;
    }

    private static void clear(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                clear(child);
            }
            child.delete();
        }
    }
}
