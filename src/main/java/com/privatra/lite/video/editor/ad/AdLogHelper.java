/*
 * Appends an int to the caller's builder, which changes that builder, then logs the full text at
 * debug level.
 */
package com.privatra.lite.video.editor.ad;

import app.log.Logger;

public final class AdLogHelper {

    /**
     * 打印 int 日志
     */
    public static void logInt(StringBuilder stringBuilder, int value, String tag) {
        stringBuilder.append(value);
        Logger.debug(tag, stringBuilder.toString());
    }
}
