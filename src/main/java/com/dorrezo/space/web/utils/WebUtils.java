package com.dorrezo.space.web.utils;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.dorrezo.space.common.util.ThreadUtils;
import com.dorrezo.space.common.util.log.DevLog;
import com.dorrezo.space.web.BaseWebController;

import org.json.JSONObject;

/**
 * Answers to the page over the JS bridge. A call made through {@code sdk.executeM} is answered by
 * {@code window.nativeCallback({cb, code, data})} (code 0 success, 1 failure); native events go to
 * {@code window.nativeEvent(name)}. Both run on the main thread.
 */
@Keep
public final class WebUtils {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_FAILED = 1;

    private WebUtils() {
    }

    public static void invokeSuccess(BaseWebController controller, String callbackId, Object data) {
        if (controller != null) {
            invokeSuccess(controller.getWebView(), callbackId, data);
        }
    }

    public static void invokeSuccess(WebView webView, String callbackId, Object data) {
        invoke(webView, callbackId, CODE_SUCCESS, data);
    }

    public static void invokeFailed(BaseWebController controller, String callbackId) {
        if (controller != null) {
            invokeFailed(controller.getWebView(), callbackId);
        }
    }

    public static void invokeFailed(WebView webView, String callbackId) {
        invoke(webView, callbackId, CODE_FAILED, null);
    }

    /**
     * Tells the page of a native event such as "wv.pause" or "wv.resume".
     */
    public static void reportWvEvent(BaseWebController controller, String event) {
        if (controller == null || TextUtils.isEmpty(event)) {
            return;
        }
        evaluateJavascript(controller.getWebView(), "window.nativeEvent&&window.nativeEvent(" + JSONObject.quote(event) + ")");
    }

    public static void evaluateJavascript(BaseWebController controller, String js) {
        if (controller != null) {
            evaluateJavascript(controller.getWebView(), js);
        }
    }

    public static void evaluateJavascript(WebView webView, String js) {
        if (webView == null || TextUtils.isEmpty(js)) {
            return;
        }
        // Posted through the main looper, not the view: a preloaded page may not be attached yet.
        ThreadUtils.runOnUiThread(() -> {
            try {
                webView.evaluateJavascript(js, null);
            } catch (Throwable t) {
                DevLog.logE(t);
            }
        });
    }

    private static void invoke(WebView webView, String callbackId, int code, Object data) {
        // A call without a callback id expects no answer.
        if (webView == null || TextUtils.isEmpty(callbackId)) {
            return;
        }
        try {
            JSONObject message = new JSONObject();
            message.put("cb", callbackId);
            message.put("code", code);
            if (data != null) {
                message.put("data", toJson(data));
            }
            evaluateJavascript(webView, "window.nativeCallback&&window.nativeCallback(" + message + ")");
        } catch (Exception e) {
            DevLog.logE(e);
        }
    }

    private static Object toJson(Object data) throws Exception {
        if (data instanceof Bundle) {
            Bundle bundle = (Bundle) data;
            JSONObject json = new JSONObject();
            for (String key : bundle.keySet()) {
                json.put(key, toJson(bundle.get(key)));
            }
            return json;
        }
        Object wrapped = JSONObject.wrap(data);
        return wrapped != null ? wrapped : String.valueOf(data);
    }
}
