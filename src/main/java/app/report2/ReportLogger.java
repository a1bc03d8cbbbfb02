package app.report2;

import app.core.HttpLog;

import org.json.JSONObject;

/**
 * Appends prefix, suffix and JSON to the given builder and logs the result under the tag; the
 * caller's builder keeps the appended text.
 */
public final class ReportLogger {
    public static void log(StringBuilder builder, String prefix, String suffix, JSONObject json, String tag) {
        builder.append(prefix).append(suffix).append(json);
        HttpLog.info(tag, builder.toString());
    }
}
