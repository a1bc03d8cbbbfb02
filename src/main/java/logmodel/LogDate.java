package logmodel;

import java.util.Calendar;

import app.crash.PathConfig;

/**
 * A day whose app log can be shared or uploaded: month and day are kept as two-digit text.
 */
public class LogDate {
    public int year;
    public String month;
    public String day;

    public LogDate() {
    }

    public LogDate(int i) {
    }

    /** Today, in the device's time zone. */
    public static LogDate create() {
        Calendar calendar = Calendar.getInstance();
        LogDate date = new LogDate();
        date.year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        date.month = month < 10 ? "0" + month : String.valueOf(month);
        date.day = day < 10 ? "0" + day : String.valueOf(day);
        return date;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setDay(String day) {
        this.day = day;
    }

    /** The label shown for the day, for example 2024-03-07. */
    public String format() {
        return year + "-" + month + "-" + day;
    }

    /** The xlog file written on this day (the same name LogUploadServiceImpl uploads). */
    public String toLogFilePath() {
        return PathConfig.LOG_DIR + "mAstLite_" + year + month + day + ".xlog";
    }
}
