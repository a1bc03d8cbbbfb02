/*
 * Joins prefix and message with no separator and debug-logs the result under tag.
 */
package com.privatra.lite.video.editor.helper;

import app.log.Logger;

public final class AdLogHelper {
    public static void logWithPrefix(String prefix, String message, String tag) {
        Logger.debug(tag, new StringBuilder(prefix).append(message).toString());
    }
}
