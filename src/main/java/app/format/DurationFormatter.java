package app.format;

import java.io.File;
import java.util.Locale;

/**
 * Small text helpers of the media pickers: the duration label of a video cell and the file
 * extension checks.
 */
public class DurationFormatter {

    /**
     * A duration in ms as "m:ss", or "hh:mm:ss" from one hour on; negative counts as 0.
     */
    public static String format(int durationMs) {
        int durationSec = Math.max(durationMs, 0) / 1000;
        if (durationSec >= 3600) {
            return String.format(Locale.US, "%02d:%02d:%02d", durationSec / 3600, (durationSec % 3600) / 60, durationSec % 60);
        }
        return String.format(Locale.US, "%d:%02d", durationSec / 60, durationSec % 60);
    }

    /**
     * The text after the last '.' of the file's name, or "" when there is none.
     */
    public static String getExtension(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    /**
     * Whether the path's extension is one of types (any case).
     */
    public static boolean contains(String[] types, String path) {
        String extension = getExtension(new File(path)).toLowerCase(Locale.ROOT);
        for (String type : types) {
            if (type.equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }
}
