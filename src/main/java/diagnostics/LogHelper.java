/*
 * Static helpers around log tags; truncate is the one that changes its input, shortening tags
 * longer than 127 characters.
 */
package diagnostics;

import java.util.concurrent.atomic.AtomicInteger;

public final class LogHelper {
    public static final boolean DEBUG = false;
    public static final int maxLength = 127;
    public static final AtomicInteger counter = null;

    public static void info(String msg) {
    }

    public static int indexOfTag(String message) {
        return -1;
    }

    public static void debug(String tag, Object object) {
    }

    public static void warn(String tag, Object object, Object throwable) {
    }

    public static void error(String tag, Object object, Object throwable, Object resolver) {
    }

    public static void flush() {
    }

    public static void log(String tag, int index) {
    }

    /**
     * Tags of 127 characters or fewer are returned unchanged. A 200-character tag comes back as
     * its first 126 characters, because the cut uses maxLength - 1. A null tag throws
     * NullPointerException.
     */
    public static String truncate(String tag) {
        return tag.length() > 127 ? tag.substring(0, maxLength - 1) : tag;
    }
}
