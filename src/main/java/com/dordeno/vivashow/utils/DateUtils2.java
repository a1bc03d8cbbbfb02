/*
 * Date and time helpers built on Calendar and SimpleDateFormat in the device's default time zone:
 * day comparisons against now, relative and fixed-pattern formatting, HH:mm window checks and age
 * thresholds. Many methods read the clock themselves, so their results shift with the current
 * time. formatRelativeTime relies on isYesterday and getFormatter, and isNowWithinHours ends in
 * isNowBetween. getFormatter stores each new formatter in the shared ThreadLocal, so each thread
 * works on its own instance.
 */
package com.dordeno.vivashow.utils;

import android.content.Context;
import android.text.TextUtils;


import app.config3.AppPackageUtils;
import app.log.Logger;

import com.privatra.lite.video.editor.ad.AdLongLogHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class DateUtils2 {

    public static final String TAG = "DateUtils";
    /**
     * Holds the latest formatter built on this thread; getFormatter overwrites it on every call,
     * so no pattern carries over from one call to the next.
     */
    public static ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<>();

    /**
     * 判断是否是今天
     */
    public static boolean isToday(long time) {
        // Same day means same year and same day-of-year in the default time zone; a time exactly
        // one year ago matches the day but fails the year check.
        Calendar pre = Calendar.getInstance();
        pre.setTime(new Date(System.currentTimeMillis()));

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time));
        if (cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }

    //判断 当前是否在 时间戳 范围内
    public static boolean isNowBetween(Date startTime, Date endTime){
        // Both bounds are exclusive: if the current instant equals the start or the end, the
        // result is false.
        Calendar dateNow = Calendar.getInstance();
        dateNow.setTime(new Date());

        Calendar date1 = Calendar.getInstance();
        date1.setTime(startTime);

        Calendar date2 = Calendar.getInstance();
        date2.setTime(endTime);

        boolean isAfterDate1 = dateNow.after(date1);
        boolean isBeforeDate2 = dateNow.before(date2);

        return isAfterDate1 && isBeforeDate2;
    }

    /**
     * Age is now minus timeMillis, so a future time gives a negative period and "now". Within an
     * hour it shows whole minutes, e.g. 150000 ms gives "2 min.ago"; within 24 hours whole hours,
     * e.g. 5400000 ms gives "1 hr.ago". The dated patterns use English month names.
     */
    public static String formatRelativeTime(long timeMillis){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        Logger.debug(TAG, timeMillis + " createTimeDate:" + calendar.get(Calendar.DAY_OF_MONTH));
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int week = calendar.get(Calendar.DAY_OF_WEEK) -1 ;
        Calendar Now = Calendar.getInstance();
        Logger.debug(TAG, " createTimeDate NowDate:" + Now.get(Calendar.DAY_OF_MONTH) + " month:" + Now.get(Calendar.MONTH) + " week:" + (Now.get(Calendar.DAY_OF_WEEK) - 1));

        long nowTimestamp = Now.getTimeInMillis();
        long period = nowTimestamp - timeMillis;
        // The 24-hour branch runs before isYesterday, so a time from yesterday that is less than a
        // day old still shows hours.
        if (period <= 60 * 1000) {
            return "now";
        } else if (period <= 60 * 60 * 1000) {
            return (period / (60 * 1000)) + " min.ago";
        } else if (period <= 24 * 60 * 60 * 1000) {
            return (period / (60 * 60 * 1000)) + " hr.ago";
        } else if (DateUtils2.isYesterday(timeMillis)) {
            return getFormatter("'Yesterday' 'at' HH:mm").format(calendar.getTime());
        }  else {
            int year = calendar.get(Calendar.YEAR);
            // Same-year times leave the year out; times from any other year include it.
            if (year == Now.get(Calendar.YEAR)) {
                return getFormatter("MMM dd 'at' HH:mm").format(calendar.getTime());
            } else {
                return getFormatter("MMM dd, yyyy 'at' HH:mm").format(calendar.getTime());
            }
        }
    }

    /**
     * Parses with the old pattern and writes with the new one in the given locale, e.g. old
     * "HH:mm", new "hh:mm a" turns "14:05" into "02:05 PM" in an English locale. A string that
     * fails to parse is returned unchanged.
     */
    public static String convertDateFormat(String oldDateFormat, String newDateFormat, String dateString, Locale locale) {
        SimpleDateFormat oldSdf = new SimpleDateFormat(oldDateFormat, locale);
        try {
            Date date = oldSdf.parse(dateString);
            SimpleDateFormat newSdf = new SimpleDateFormat(newDateFormat, locale);
            return newSdf.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return dateString;
        }
    }

    // 计算当前时间距今天 endTime（早于 startTime 且今天的已过时为次日）的分钟数
    public static long minutesUntil(@NotNull String startTime, @NotNull String endTime) {
        try{
            // Both strings must be HH:mm; only their hour and minute are copied onto today's
            // calendars, which keep the current seconds and milliseconds.
            Date startDate = new SimpleDateFormat("HH:mm").parse(startTime);
            Date endDate = new SimpleDateFormat("HH:mm").parse(endTime);
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(startDate);

            Calendar endCal = Calendar.getInstance();
            endCal.setTime(endDate);
            Calendar startCalNow = Calendar.getInstance();
            startCalNow.set(Calendar.HOUR_OF_DAY, startCal.get(Calendar.HOUR_OF_DAY));
            startCalNow.set(Calendar.MINUTE, startCal.get(Calendar.MINUTE));

            Calendar endCalNow = Calendar.getInstance();
            endCalNow.set(Calendar.HOUR_OF_DAY, endCal.get(Calendar.HOUR_OF_DAY));
            endCalNow.set(Calendar.MINUTE, endCal.get(Calendar.MINUTE));

            // Example: start "22:00" and end "06:00" move the end to 06:00 tomorrow once 06:00 today
            // has passed. At 23:00 this returns 420, at 02:00 it returns 240.
            if (endCal.get(Calendar.HOUR_OF_DAY) * 60 + endCal.get(Calendar.MINUTE) < startCal.get(Calendar.HOUR_OF_DAY) * 60 + startCal.get(Calendar.MINUTE)
                    && !endCalNow.after(Calendar.getInstance())) {
                endCalNow.set(Calendar.DAY_OF_YEAR, endCalNow.get(Calendar.DAY_OF_YEAR) + 1);
            }

            Date currentTime = new Date();
            Date eC = endCalNow.getTime();

            // Integer division truncates toward zero. When the window does not wrap and today's
            // end has passed, the result is negative, e.g. start 08:00 and end 18:00 at 20:00
            // gives -120.
            return (eC.getTime() - currentTime.getTime()) / (60 * 1000);
        }catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        // Reached only when a string fails to parse.
        return 0;
    }

    public static String formatDuration(long durationMs) {
        // Whole seconds only; the millisecond remainder is dropped. Example: 3725000 ms gives h 1,
        // m 2, s 5 and "1:02:05", while 65000 ms stays under an hour and gives "01:05".
        long duration = durationMs / 1000;
        long h = duration / 3600;
        long m = (duration - h * 3600) / 60;
        long s = duration - h * 3600 - m * 60;
        String durationValue;

        if (duration < 3600) {
            durationValue = String.format("%1$02d:%2$02d", m, s);
        } else {
            durationValue = String.format("%1$d:%2$02d:%3$02d", h, m, s);
        }
        return durationValue;
    }

    public static String formatTenths(long timeMs) {
        // Seconds and the tenths digit, both truncated: 1234 ms gives "1.2" and 999 ms gives
        // "0.9".
        return String.format("%1$01d.%2$01d",
                timeMs / 1000,
                timeMs % 1000 / 100);
    }

    public static String formatMonthDayTime(String createTime) {

        // Accepts only a non-empty run of digits, read as epoch milliseconds; anything else gives
        // "". A digit string beyond long range makes parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(createTime) && TextUtils.isDigitsOnly(createTime)) {
            return new SimpleDateFormat("MM-dd HH:mm").format(new Date(Long.parseLong(createTime)));

        } else {
            return "";
        }
    }

    /**
     * 获取今天日期
     *
     * @return string
     */
    public static String todayDateString() {
        // Eight digits, year then month then day, in the default time zone; DateFormat.format
        // accepts the millisecond count as a Number.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        return df.format(System.currentTimeMillis());
    }

    /**
     * 获取时间  eg:"HH:mm"
     */
    public static String formatHourMinute(Date date) {
        // 24-hour clock, e.g. half past two in the afternoon gives "14:30".
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(date);
    }

    public static SimpleDateFormat getFormatter(String pattern){
        // Each call builds a fresh formatter in English, so month names stay English whatever the
        // device language. It replaces this thread's cached formatter before returning it.
        formatCache.set(new SimpleDateFormat(pattern, Locale.ENGLISH));
        return formatCache.get();
    }

    /**
     * 文件名称上用的日期
     *
     * @return string
     */
    public static String todayFileDateString(){
        Date date = new Date();
        // Underscores between year, month and day keep the string usable in file names.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy_MM_dd");
        return sdf.format(date);
    }



    /**
     * Uses the same end-of-day rollover as minutesUntil, then the exclusive bounds of
     * isNowBetween. Example: "22:00" to "06:00" is true at 23:00 and at 02:00.
     */
    public static boolean isNowWithinHours(@NotNull String startTime, @NotNull String endTime) {
        try{
            // A string that fails to parse falls to the catch, and the method returns false.
            Date startDate = new SimpleDateFormat("HH:mm").parse(startTime);
            Date endDate = new SimpleDateFormat("HH:mm").parse(endTime);
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(startDate);

            Calendar endCal = Calendar.getInstance();
            endCal.setTime(endDate);
            Calendar startCalNow = Calendar.getInstance();
            startCalNow.set(Calendar.HOUR_OF_DAY, startCal.get(Calendar.HOUR_OF_DAY));
            startCalNow.set(Calendar.MINUTE, startCal.get(Calendar.MINUTE));

            Calendar endCalNow = Calendar.getInstance();
            endCalNow.set(Calendar.HOUR_OF_DAY, endCal.get(Calendar.HOUR_OF_DAY));
            endCalNow.set(Calendar.MINUTE, endCal.get(Calendar.MINUTE));

            // When the end is not earlier than the start, the window lies within today and both
            // bounds stay on today; equal times make an empty window and give false.
            if (endCal.get(Calendar.HOUR_OF_DAY) * 60 + endCal.get(Calendar.MINUTE) < startCal.get(Calendar.HOUR_OF_DAY) * 60 + startCal.get(Calendar.MINUTE)) {
                if (endCalNow.after(Calendar.getInstance())) {
                    // Before today's end the window began yesterday.
                    startCalNow.set(Calendar.DAY_OF_YEAR, startCalNow.get(Calendar.DAY_OF_YEAR) - 1);
                } else {
                    endCalNow.set(Calendar.DAY_OF_YEAR, endCalNow.get(Calendar.DAY_OF_YEAR) + 1);
                }
            }

            Date startTimeFinal = startCalNow.getTime();
            Date endTimeFinal = endCalNow.getTime();

            return isNowBetween(startTimeFinal, endTimeFinal);
        }catch (java.text.ParseException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 判断时间戳范围，注意：时间戳范围结束值为当前时间
     */
    public static boolean isOlderThanDays(long timestamp, int day){
        Date currentTime = new Date(); // 获取当前时间
        long currentMills = currentTime.getTime(); // 转为long类型
        long timeDiff = currentMills - timestamp; // 计算时间差

        if (timeDiff < 0) {
            return true; // 时间戳在当前时间之后，视为已超过
        }

        // Fractional days are compared strictly: with day 1, an age of 36 hours gives 1.5 and
        // true, while exactly 24 hours gives 1.0 and false.
        double daysDiff = timeDiff / (24 * 60 * 60 * 1000.0); // 计算天数差
        return daysDiff > day; // 判断是否超过 day 天
    }

    /**
     * 判断是否是昨天
     */
    public static boolean isYesterday(long time) {
        // Calendar.add rolls back across month and year boundaries, so on the first day of a year
        // the method compares against the last day of the previous year.
        Calendar pre = Calendar.getInstance();
        pre.setTime(new Date(System.currentTimeMillis()));
        pre.add(Calendar.DAY_OF_YEAR, -1);

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time));
        if (cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);

            if (diffDay == 0) {
                return true;
            }
        }
        return false;
    }

    // 安装时间不早于 2020/03/02 时返回 true
    public static boolean isInstalledBeforeCutoffDate(Context context) {
        boolean result = false;
        long last_install_time = AppPackageUtils.getFirstInstallTime(context, context.getPackageName());

        // Stays 0 if the cutoff string fails to parse, which lets any non-negative install time
        // pass the check below.
        long sampleDate = 0L;

        String dateString = "2020/03/02";
        try {
            // The cutoff is midnight in the default time zone, so the exact instant depends on the
            // device's zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
            Date date = sdf.parse(dateString);
            sampleDate = date.getTime();
        } catch (ParseException e) {
            Logger.error(TAG, "[isInstalledBeforeTheDate] error parse date string", e);
        }
        AdLongLogHelper.logLong(new StringBuilder("[isInstalledBeforeTheDate] install: ").append(last_install_time).append(" the date: "), sampleDate, TAG);

        if (last_install_time >= sampleDate) {
            result = true;
        }
        return result;
    }

    //判断是否为同一天
    public static boolean isSameDay(long time1, long time2) {
        // Uses the same year and day-of-year comparison as isToday, on two given instants in the
        // default time zone.
        Calendar pre = Calendar.getInstance();
        pre.setTime(new Date(time1));

        Calendar cal = Calendar.getInstance();
        cal.setTime(new Date(time2));
        if (cal.get(Calendar.YEAR) == pre.get(Calendar.YEAR)) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR) - pre.get(Calendar.DAY_OF_YEAR);
            return diffDay == 0;
        }
        return false;
    }

    public static boolean isOlderThanHours(long timestamp, int hours){
        Date currentTime = new Date(); // 获取当前时间
        long currentMills = currentTime.getTime(); // 转为long类型
        long timeDiff = currentMills - timestamp; // 计算时间差

        if (timeDiff < 0) {
            return true; // 时间戳在当前时间之后，视为已超过
        }

        // With hours 2, an age of 150 minutes gives 2.5 and true, while exactly 2 hours gives 2.0
        // and false.
        double hoursDiff = timeDiff / (60 * 60 * 1000.0); // 计算小时差
        return hoursDiff > hours; // 判断是否超过 hours 小时
    }

    public static long parseTimeToMillis(String timeString) {
        // Expects hours and minutes around a colon; empty or colon-free strings give 0.
        if (!TextUtils.isEmpty(timeString) && timeString.contains(":")) {
            String[] parts = timeString.split(":");
            int hours = Integer.parseInt(parts[0]);
            int minutes = Integer.parseInt(parts[1]);
            // Computed in int before widening: "01:30" gives 90 minutes, or 5400000 ms, and totals
            // beyond about 596 hours wrap. Non-numeric parts throw NumberFormatException, and a
            // string ending in the colon leaves no parts[1].
            return (hours * 60 + minutes) * 60 * 1000;
        }
        return 0L;
    }
}
