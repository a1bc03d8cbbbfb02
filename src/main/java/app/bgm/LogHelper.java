/*
 * Joins two label and value pairs into one line and logs it under the given tag.
 */
package app.bgm;

import app.log.Logger;

public final class LogHelper {
    public static void logValues(String label1, int v1, String label2, int v2, String tag) {
        StringBuilder sb = new StringBuilder(label1);
        sb.append(v1).append(label2).append(v2);
        Logger.log(tag, sb.toString());
    }
}
