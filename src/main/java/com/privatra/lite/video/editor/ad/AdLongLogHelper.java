/*
 * Appends a long to the caller's builder, which changes that builder, then logs the full text at
 * verbose level.
 */
package com.privatra.lite.video.editor.ad;

import app.log.Logger;

public final class AdLongLogHelper {

    /**
     * 打印 long 日志
     */
    public static void logLong(StringBuilder stringBuilder, long value, String tag) {
        stringBuilder.append(value);
        Logger.verbose(tag, stringBuilder.toString());
    }
}
