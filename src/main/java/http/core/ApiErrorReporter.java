/*
 * Sends a DEV_AES_API_Error key-value event for a failed HTTP request through the environment
 * listener held in HttpCore's init config. Nothing is reported until HttpCoreManager.init has
 * stored a config with a non-null environment.
 */
package http.core;

import android.text.TextUtils;

import app.request2.DateInfo;

import java.util.HashMap;

import okhttp3.Request;

public class ApiErrorReporter {
    public static final String EVENT_API_ERROR = "DEV_AES_API_Error";
    public static void reportApiError(Request request, String type, Exception e) {
        // Passes an empty body, so the bodyStr key is left out of the event.
        reportApiErrorWithBody(request, type, "", e);
    }
    
    public static void reportApiErrorWithBody(Request request, String type, String bodyStr, Exception e) {
        DateInfo config = HttpCore.getInitConfig();
        // Before init, or with no environment set, the error is dropped without any exception.
        if (config == null || config.environment == null) {
            return;
        }

        HashMap<String, String> eventMap = new HashMap<>();
        // Each optional field is added only when present. A null request omits url, an empty body
        // omits bodyStr, and a null exception omits errorMsg. type is always put, even when it is
        // null.
        if (request != null) {
            eventMap.put("url", request.url().toString());
        }
        if (!TextUtils.isEmpty(bodyStr)) {
            eventMap.put("bodyStr", bodyStr);
        }
        eventMap.put("type", type);
        if (e != null) {
            eventMap.put("errorMsg", e.getMessage());
        }
        config.environment.onKVEvent(EVENT_API_ERROR, eventMap);
    }
}
