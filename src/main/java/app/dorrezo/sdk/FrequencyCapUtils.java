/*
 * Keeps per-placement show counters in SharedPreferences as a string under placementId + "CAP".
 * recordShow updates a rolling window count and a daily count after each show, and isCapped reads
 * the window count to decide whether showLimit has been reached within limitHours. Window limits
 * apply only when both showLimit and limitHours are nonzero.
 */
package app.dorrezo.sdk;

import android.text.TextUtils;

import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.SPUtil;

import java.util.TimeZone;

import org.json.JSONObject;

public class FrequencyCapUtils {
    /**
     * Counts whole local days since the epoch, using the raw offset with no daylight saving. With
     * offset 0 and a current time of 90000000 ms: 90000 s, minus 3600 s remainder, is 86400 s,
     * giving index 1.
     */
    public static long getDayIndex() {
        long time = System.currentTimeMillis() + TimeZone.getDefault().getRawOffset();
        time /= 1000;
        time -= time % (24 * 60 * 60);
        return time / (24 * 60 * 60);
    }

    public static ShowCapRecord getCapInfo(String placementId) {
        // A missing or unparsable entry yields a record whose five fields are all 0.
        String info = SPUtil.getPreferences(ContextUtils.getApplication()).getString(placementId + "CAP", null);
        ShowCapRecord record = new ShowCapRecord(0);
        if (!TextUtils.isEmpty(info)) {
            try {
                JSONObject json = new JSONObject(info);
                record.nowDay = json.optLong("NowDay", 0L);
                record.nowDayShowNumber = json.optLong("NowDayShowNumber", 0L);
                record.unitFirstShowTime = json.optLong("UnitFirstShowTime", 0L);
                record.unitTimeShowNumber = json.optLong("UnitTimeShowNumber", 0L);
                record.lastLoadTime = json.optLong("LastLoadTime", 0L);
                return record;
            } catch (Exception e) {
                ErrorLogUtils.appendAndLogError(e, StringBuilderFactory.buildString("", " getCAPInfo error: "));
                return record;
            }
        }
        return record;
    }

    public static void saveCapInfo(String placementId, ShowCapRecord capRecord) {
        // Stores whatever ShowCapRecord.toString returns. getCapInfo reads it back as JSON with
        // the keys NowDay, NowDayShowNumber, UnitFirstShowTime, UnitTimeShowNumber and
        // LastLoadTime.
        SPUtil.getPreferences(ContextUtils.getApplication())
                .edit()
                .putString(StringBuilderFactory.buildString(placementId, "CAP").toString(), capRecord.toString())
                .apply();
    }

    public static void recordShow(Placement placement) {
        ShowCapRecord record = getCapInfo(placement.id);
        
        // Once limitHours have passed since the window's first show, this show opens a new window.
        // After isCapped has stored unitFirstShowTime 0, the elapsed hours are huge, so the window
        // restarts now and the count below becomes 1.
        if (placement.showLimit != 0 && placement.limitHours != 0) {
            long firstShowTime = record.unitFirstShowTime;
            long elapsedHours = (System.currentTimeMillis() - firstShowTime) / (1000 * 60 * 60);
            if (elapsedHours >= placement.limitHours) {
                record.unitFirstShowTime = System.currentTimeMillis();
                record.unitTimeShowNumber = 0;
            }
        }
        record.unitTimeShowNumber++;
        
        long nowDay = record.nowDay;
        long nowDayShowNumber = 0;
        // A stored day of 0 or a different day index counts as a new day.
        if (nowDay != 0 && nowDay == getDayIndex()) {
            nowDayShowNumber = record.nowDayShowNumber + 1;
        } else {
            record.nowDay = getDayIndex();
        }
        record.nowDayShowNumber = nowDayShowNumber;
        
        saveCapInfo(placement.id, record);
    }

    public static boolean isCapped(Placement placement) {
        ShowCapRecord record = getCapInfo(placement.id);
        
        // Example: with showLimit 3, limitHours 24, a window opened 5 hours ago and a count of 3,
        // elapsed is 5 < 24 and 3 >= 3, so it returns true.
        if (placement.showLimit != 0 && placement.limitHours != 0) {
            long firstShowTime = record.unitFirstShowTime;
            long elapsedHours = (System.currentTimeMillis() - firstShowTime) / (1000 * 60 * 60);
            if (elapsedHours >= placement.limitHours) {
                // An expired window is zeroed and persisted, and the method returns false.
                record.unitFirstShowTime = 0;
                record.unitTimeShowNumber = 0;
                saveCapInfo(placement.id, record);
            } else if (record.unitTimeShowNumber >= placement.showLimit) {
                return true;
            }
        }
        return false;
    }
}
