/*
 * A log record bundling business, level, result and a timestamp, with optional detail and tag. Its
 * getters return Strings: business, level and result through their getValue(), time through
 * String.valueOf. The constructor leaves detail and tag null until their setters run, so those
 * getters may return null, while getBusiness, getLevel and getResult throw NullPointerException if
 * their field is null.
 */
package monitor;

import com.dordeno.mobile.core.monitor.Business;
import com.dordeno.mobile.core.monitor.LogLevel;
import com.dordeno.mobile.core.monitor.Result;

public class LogEntry {
    public Business business;
    public long time;
    public LogLevel level;
    public String detail;
    public Result result;
    public String tag;

    public LogEntry(Business business, LogLevel level, Result result, long time) {
        this.business = business;
        this.level = level;
        this.result = result;
        this.time = time;
    }

    public String getBusiness() {
        return business.getValue();
    }

    public String getTime() {
        return String.valueOf(time);
    }

    public String getLevel() {
        return level.getValue();
    }

    public String getDetail() {
        return detail;
    }

    public String getTag() {
        return tag;
    }

    public String getResult() {
        return result.getValue();
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
