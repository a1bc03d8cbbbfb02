/*
 * Turns business-monitoring log entries into key-value maps and hands them to a single static
 * listener under one event id. setListener() installs the listener and marks reporting enabled.
 * postEvent() builds the map from the entry and calls the listener directly. The nested classes
 * are shortcuts for login, purchase, export and upload outcomes, each fixing the business, level,
 * result and code.
 */
package monitor2;

import android.text.TextUtils;

import com.dordeno.mobile.core.monitor.Business;
import com.dordeno.mobile.core.monitor.LogLevel;
import com.dordeno.mobile.core.monitor.Result;

import monitor.LogEntry;

import java.util.HashMap;

public class MonitorReporter {

    public static KVEventListener listener;
    /**
     * Set only by setListener() and never reset here; postEvent() does not consult it, so it
     * serves callers who check isEnabled().
     */
    public static boolean enabled;

    public static void report(LogEntry entry){
        postEvent(entry);
    }

    public static void setListener(KVEventListener listener) {
        MonitorReporter.listener = listener;
        MonitorReporter.enabled = true;
    }

    public static boolean isEnabled(){
        return enabled;
    }

    public interface KVEventListener {
        void onKVEvent(String eventId, HashMap<String, String> params);
    }

    /**
     * Requires setListener() to have run first, because listener is dereferenced without a null
     * check and would otherwise throw NullPointerException. The pageName and message keys are
     * added only for non-empty values.
     */
    public static void postEvent(LogEntry entry) {
        HashMap<String, String> values = new HashMap<>();
        values.put("business", entry.getBusiness());
        values.put("logLevel", entry.getLevel());
        values.put("result", entry.getResult());
        // The entry's time value goes under errorCode: the monitors below pass 0 for success, -5
        // for cancel and the caller's time for failure.
        values.put("errorCode", entry.getTime());
        if (!TextUtils.isEmpty(entry.getTag())) {
            values.put("pageName", entry.getTag());
        }
        if (!TextUtils.isEmpty(entry.getDetail())) {
            values.put("message", entry.getDetail());
        }
        listener.onKVEvent("Dev_Event_Biz_Monitor", values);
    }

    public static class LoginMonitor {

        public static void success() {
            LogEntry entry = new LogEntry(Business.UserLogin, LogLevel.Info, Result.Success, 0);
            MonitorReporter.postEvent(entry);
        }

        /**
         * Stores message as the detail even when it is empty or null; postEvent() then leaves out
         * the message key.
         */
        public static void fail(long time, String message) {
            LogEntry entry = new LogEntry(Business.UserLogin, LogLevel.Error, Result.Fail, time);
            entry.detail = message;
            MonitorReporter.postEvent(entry);
        }

        public static void cancel() {
            // Cancel uses code -5 and the fixed detail "Cancel", which postEvent() sends as the
            // message.
            LogEntry entry = new LogEntry(Business.UserLogin, LogLevel.Waring, Result.Cancel, -5);
            entry.detail = "Cancel";
            MonitorReporter.postEvent(entry);
        }
    }


    public static class IapMonitor {

        public static void success() {
            LogEntry entry = new LogEntry(Business.IAP, LogLevel.Info, Result.Success, 0);
            MonitorReporter.postEvent(entry);
        }

        public static void fail(long time, String message) {
            LogEntry entry = new LogEntry(Business.IAP, LogLevel.Error, Result.Fail, time);
            if (!TextUtils.isEmpty(message)) {
                entry.detail = message;
            }
            MonitorReporter.postEvent(entry);
        }

        /**
         * Sets no detail, unlike the login and export cancels, so this event carries a message
         * only if LogEntry supplies one.
         */
        public static void cancel() {
            LogEntry entry = new LogEntry(Business.IAP, LogLevel.Waring, Result.Cancel, -5);
            MonitorReporter.postEvent(entry);
        }
    }


    public static class ExportMonitor {

        public static void success() {
            LogEntry entry = new LogEntry(Business.Export, LogLevel.Info, Result.Success, 0);
            MonitorReporter.postEvent(entry);
        }

        public static void fail(long time, String message) {
            LogEntry entry = new LogEntry(Business.Export, LogLevel.Error, Result.Fail, time);
            entry.detail = message;
            MonitorReporter.postEvent(entry);
        }

        public static void cancel() {
            LogEntry entry = new LogEntry(Business.Export, LogLevel.Waring, Result.Cancel, -5);
            entry.detail = "Cancel";
            MonitorReporter.postEvent(entry);
        }
    }


    public static class UploadMonitor {

        public static void success() {
            LogEntry entry = new LogEntry(Business.Upload, LogLevel.Info, Result.Success, 0);
            MonitorReporter.postEvent(entry);
        }

        public static void fail(long time, String message) {
            LogEntry entry = new LogEntry(Business.Upload, LogLevel.Error, Result.Fail, time);
            entry.detail = message;
            MonitorReporter.postEvent(entry);
        }
    }

}
