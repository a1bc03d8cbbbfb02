/*
 * Packs one HttpEventRecord into a string map and passes it to a KvEventListener under one of two
 * event names. reportApiEvent is the only entry point, keeps no state, and does nothing when the
 * listener is null. Text values are added only when non-empty, and byte and timing counts only
 * when positive, so a missing key means the record lacked that value. The event name depends on
 * whether endNanos reaches 60000.
 */
package app.analytics3;

import android.text.TextUtils;

import java.util.HashMap;

import monitor3.HttpEventRecord;

public class AnalyticsReporter {
    
    public static final String EVENT_NAME = "DEV_Event_API_Analysis";
    public static final String EVENT_NAME_OVER_60 = "DEV_Event_API_Analysis_Over_60";
    
    /**
     * Only the listener is null-checked; event is read directly, so it must be non-null. Each call
     * builds a fresh map, so the listener may keep it.
     */
    public static void reportApiEvent(KvEventListener listener, HttpEventRecord event) {
        if (listener == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        
        // Basic protocol info
        if (!TextUtils.isEmpty(event.spanId)) {
            params.put("protocol", event.spanId);
        }
        if (!TextUtils.isEmpty(event.host)) {
            params.put("domain", event.host);
        }
        if (!TextUtils.isEmpty(event.traceId)) {
            params.put("inetSocketAddress", event.traceId);
        }
        if (!TextUtils.isEmpty(event.eventId)) {
            params.put("proxy", event.eventId);
        }
        
        // Method and URL
        params.put("Method", event.method);
        // Method and URL are put even when null, which HashMap allows as a value.
        params.put("URL", event.port);
        
        // Parameters (exclude special paths)
        if (!UrlFilter.isIgnoredPath(event.path)) {
            // isIgnoredPath is false for a null or empty path, so Param is still added then; only
            // an exact match of a listed path drops it.
            params.put("Param", event.errorCode);
        }
        
        // Transfer sizes
        long requestBytes = event.requestBytes;
        if (requestBytes > 0) {
            params.put("requestByte", String.valueOf(requestBytes));
        }
        long responseBytes = event.responseBytes;
        if (responseBytes > 0) {
            params.put("responseByte", String.valueOf(responseBytes));
        }
        
        // Performance metrics
        params.put("isFirst", String.valueOf(event.hasValidTiming()));
        params.put("StatusCode", event.getResolvedStatusCode());
        long totalTime = event.endNanos;
        // A zero or negative endNanos leaves out CostMills but still picks EVENT_NAME below.
        if (totalTime > 0) {
            params.put("CostMills", String.valueOf(totalTime));
        }
        
        // Timing breakdown
        if (event.hasStartTime()) {
            params.put("dnsCostMills", String.valueOf(event.startTime));
        }
        if (event.hasEndTime()) {
            params.put("connectCostMills", String.valueOf(event.endTime));
        }
        long responseTime = event.startNanos;
        if (responseTime > 0) {
            params.put("responseCostMills", String.valueOf(responseTime));
        }
        
        // Method details
        params.put("MethodName", event.path);
        // Any nonzero retryCount, negative included, adds a joined key; for example path "/a" with
        // retryCount 2 gives "/a_2".
        if (event.retryCount != 0) {
            params.put("MethodName_ErrorCode", event.path + "_" + event.retryCount);
        }
        
        if (!TextUtils.isEmpty(event.errorMessage)) {
            params.put("X-Jallarix-Security-traceid", event.errorMessage);
        }
        if (!TextUtils.isEmpty(event.ipAddress)) {
            params.put("ErrorMessage", event.ipAddress);
        }
        
        // Monitor info
        params.put("monitor", event.monitorType.getValue());
        params.put("contentType", event.carrier);
        params.put("contentEncoding", event.region);
        
        // Send event based on total time
        if (event.endNanos >= 60000) {
            listener.onKVEvent(EVENT_NAME_OVER_60, params);
        } else {
            listener.onKVEvent(EVENT_NAME, params);
        }
    }
}
