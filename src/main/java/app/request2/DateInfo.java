/*
 * Plain holder for a date code, year, month, enabled flag and KvEventListener; the int constructor
 * ignores its argument and delegates to the no-arg one.
 */
package app.request2;

import app.analytics3.KvEventListener;

public class DateInfo {
    public String dateCode;
    public boolean enabled;
    public KvEventListener environment;
    public Integer month;
    public Integer year;

    public DateInfo() {
    }

    public String getDateCode() {
        return this.dateCode;
    }

    /**
     * Parses the first six characters of dateCode, so dateCode must be non-null and start with six
     * digits, or this throws.
     */
    public int getYearMonth() {
        return Integer.parseInt(this.dateCode.substring(0, 6));
    }

    public Integer getYear() {
        return this.year;
    }

    public Integer getMonth() {
        return this.month;
    }

    public DateInfo(int i) {
        this();
    }
}
