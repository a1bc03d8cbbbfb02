/*
 * Converts between millisecond durations and colon-separated text, and parses timestamps whose
 * date part is also colon-separated.
 */
package app.config3;

import app.crash.LogUtils2;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static final String TAG = "c0";

    /**
     * @Description Parse duration string.
     */
    public static int parseDurationMs(String duration) {
        // Needs two or three numeric fields, "mm:ss" or "hh:mm:ss". Fewer fields throw
        // ArrayIndexOutOfBoundsException and non-numbers throw NumberFormatException. Example:
        // "1:02:03" gives 3723000.
        String[] durationItems = duration.split(":");
        int durationMs = 0;
        if (durationItems.length == 3) {
            durationMs += Integer.valueOf(durationItems[durationItems.length - 3]) * 3600 * 1000;
        }
        durationMs += Integer.valueOf(durationItems[durationItems.length - 2]) * 60 * 1000;
        durationMs += Integer.valueOf(durationItems[durationItems.length - 1]) * 1000;
        return durationMs;
    }

    /**
     * @Description Format duration to string.
     * 根据时间格式秒转换成hh:mm:ss xx:xx等格式
     */
    public static String formatDuration(int durationMs) {
        if (durationMs < 0) {
            durationMs = 0;
        }
        int durationSec = durationMs / 1000;
        String result = "";
        //判断时间长度(分钟数是否不小于60)
        try {
            if (durationSec >= 3600) {//计算小时数
                // Example: 3725000 ms is 3725 s and formats as "01:02:05".
                result = String.format(Locale.US, "%02d:%02d:%02d", durationSec / 3600, (durationSec % 3600) / 60, durationSec % 60);
            } else {
                // Minutes use width 2 padded with a space, which the trim below removes: 65000 ms
                // gives " 1:05", returned as "1:05".
                result = String.format(Locale.US, "%2d:%02d", (durationSec % 3600) / 60, durationSec % 60);
            }
        } catch (Exception e) {
            LogUtils2.logInfo(TAG, "ex:" + e.getMessage());
        }
        return result.trim();
    }

    /**
     * @Description: 字符串格式转换成时间格式
     */
    public static Date parseDate(String str) {
        // The date and time fields both use colons; text that fails to parse is printed and yields
        // null.
        DateFormat df = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        try {
            return df.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }
}
