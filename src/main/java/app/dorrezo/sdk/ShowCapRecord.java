package app.dorrezo.sdk;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * Public counters for show capping. toString writes them as JSON under capitalized keys.
 */
public class ShowCapRecord {

    public long nowDay;
    public long nowDayShowNumber;
    public long unitFirstShowTime;
    public long unitTimeShowNumber;
    public long lastLoadTime;

    public ShowCapRecord() {}

    public ShowCapRecord(int unused) {}

    @NonNull
    @Override
    public String toString() {
        JSONObject json = new JSONObject();

        try {
            json.put("NowDay", nowDay);
            json.put("NowDayShowNumber", nowDayShowNumber);
            json.put("UnitFirstShowTime", unitFirstShowTime);
            json.put("UnitTimeShowNumber", unitTimeShowNumber);
            json.put("LastLoadTime", lastLoadTime);
        } catch (Exception e) {
            ErrorLogUtils.appendAndLogError(e, StringBuilderUtils.newBuilder("CAP toString failed: "));
        }

        return json.toString();
    }
}
