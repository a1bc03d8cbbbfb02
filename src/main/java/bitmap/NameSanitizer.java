package bitmap;

import android.text.TextUtils;

/**
 * Turns a display name into one usable as part of a file name.
 */
public final class NameSanitizer {

    private NameSanitizer() {
    }

    /**
     * Replaces the characters file systems refuse (path separators, wildcards, quotes, control
     * characters) with '_'; an empty name becomes "_".
     */
    public static String sanitize(String name) {
        if (TextUtils.isEmpty(name)) {
            return "_";
        }
        return name.trim().replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_");
    }
}
