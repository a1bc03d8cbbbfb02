/*
 * Turns epoch-millisecond timestamps into short display strings that depend on whether the time
 * falls today, yesterday or on another day. dayCategory sorts a date into one of three codes
 * against local midnights, and formatDateTime switches on that code to show a clock, "Yesterday",
 * or a month and day with the year added only when it differs from the current one. isTimeGap uses
 * the same codes to decide whether two times are far enough apart.
 */
package app.config3;

import android.content.Context;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {

    // 昨天之前或明天及以后
    final static public int OLDER = 2014;
    final static public int YESTERDAY = 15;
    final static public int TODAY = 6;

    public static String formatRelative(long date, Context context) {
        return formatDateTime(date, true, context);
    }

    public static String formatDate(long date, Context context) {
        return formatDateTime(date, false, context);
    }

    public static String formatClock(long date, Context context) {
        if (date <= 0) {
            return "";
        }
        // Always uses the 24-hour pattern HH:mm.
        return format(new Date(date), "HH:mm");
    }

    public static boolean isTimeGap(long firstIn, long secondIn, int duration){
        Date first = new Date(firstIn);
        Date second = new Date(secondIn);
        // Different categories count as a gap at once; within one category the difference must
        // exceed duration seconds, e.g. duration 300 with times ten minutes apart gives 600000 >
        // 300000, true. If firstIn is the earlier time the difference is negative and the result
        // is false.
        if(dayCategory(first) == dayCategory(second)){
            return firstIn - secondIn > duration*1000;
        }
        return true;
    }

    static public String format(Date date, String pattern)
    {
        // A new formatter per call, since SimpleDateFormat is not thread-safe; it uses the default
        // locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat(pattern);
        return formatter.format( date );
    }

    public static boolean is24HourFormat(Context context){
        String value = Settings.System.getString(context.getContentResolver(), Settings.System.TIME_12_24);
        // An unset setting reads as null and counts as 12-hour.
        return value != null && value.equals("24");
    }

    static public int dayCategory(Date date) {
        Calendar today = Calendar.getInstance(); // 获取当前时间的时间
        today.set(Calendar.HOUR_OF_DAY, 0);      // 让小时变成零点
        today.set(Calendar.MINUTE, 0);           //　让分钟变成零点
        today.set(Calendar.SECOND, 0);           //　让秒钟变成零点
        today.set(Calendar.MILLISECOND, 0);

        Calendar yesterday = Calendar.getInstance(); // 获取当前时间的时间
        yesterday.add(Calendar.DAY_OF_MONTH, -1); // 让日期变成昨天，这个是重点。
        yesterday.set(Calendar.HOUR_OF_DAY, 0);      // 让小时变成零点
        yesterday.set(Calendar.MINUTE, 0);           //　让分钟变成零点
        yesterday.set(Calendar.SECOND, 0);           //　让秒钟变成零点
        yesterday.set(Calendar.MILLISECOND, 0);

        Calendar tomorrow = Calendar.getInstance(); // 获取当前时间的时间
        tomorrow.add(Calendar.DAY_OF_MONTH, 1); // 让日期变成明天，这个是重点。
        tomorrow.set(Calendar.HOUR_OF_DAY, 0);      // 让小时变成零点
        tomorrow.set(Calendar.MINUTE, 0);           //　让分钟变成零点
        tomorrow.set(Calendar.SECOND, 0);           //　让秒钟变成零点
        tomorrow.set(Calendar.MILLISECOND, 0);

        Calendar date0 = Calendar.getInstance();
        date0.setTime(date);                    //　设置当前时间


        // Before yesterday's midnight is older, before today's is yesterday, before tomorrow's is
        // today, and anything from tomorrow's midnight on falls back to OLDER, so future dates
        // share that code.
        if (date0.before(yesterday) ) { // 小于昨天的就只显示多少日
            return OLDER;
        } else if (date0.before(today) ){
            return YESTERDAY;
        } else if (date0.before(tomorrow) ){
            return TODAY;
        } else {
            return OLDER;
        }
    }

    public static String formatDateTime(long date, boolean withTime, Context context) {
        if (date <= 0) {

            return "";
        }
        Date dateD = new Date(date);
        int dayCategory = dayCategory(dateD);

        long currentTime = System.currentTimeMillis(); // 当前时间

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(date);
        Calendar currentC = Calendar.getInstance();// 获取当前时间的时间
        currentC.setTimeInMillis(currentTime);

        int yearC = now.get(Calendar.YEAR);
        int yearCurrentC = currentC.get(Calendar.YEAR);

        String clock = "";
        String monthAndDay = "";

        switch (dayCategory) {
            // Today shows only the clock, whatever withTime is.
            case TODAY:
                // 返回时间
                return formatClock(date, context);

            case YESTERDAY:
                if (withTime) {
                    monthAndDay = "Yesterday";
                    clock = formatClock(date, context);
                    return monthAndDay + " " + clock;
                }
                return "Yesterday";

            case OLDER:
                // 返回日期
                if (yearC != yearCurrentC) { // 如果是不同年
                    String dateStr = new SimpleDateFormat("MMM  dd, yyyy", Locale.getDefault()).format(date);
                    if (withTime) {
                        return dateStr + " " + formatClock(date, context);
                    }
                    return dateStr;

                } else { // 同年
                    String dateStr = new SimpleDateFormat("MMM  dd", Locale.getDefault()).format(date);
                    if (withTime) {
                        return dateStr + " " + formatClock(date, context);
                    }
                    return dateStr;
                }
        }
        // Reached only if dayCategory returned another code, which it never does.
        return null;
    }

}
