/*
 * Maps method names sent from page script to their handlers; BaseJsBridge looks up the "m" value
 * here.
 */
package com.dorrezo.space.web;

import android.text.TextUtils;

import androidx.annotation.Keep;

import jsbridge.JsDispatchToCloseWebView;
import jsbridge.JsDispatchToNotifyDataLoaded;
import jsbridge.JsDispatchToSetJsLoaded;
import jsbridge.JsDispatchToOpenAppByPackage;
import jsbridge.JsDispatchToOpenBrowser;
import jsbridge.JsDispatchToOpenWebViewPage;
import jsbridge.JsDispatchToSetCloseVisible;

import java.util.HashMap;
import java.util.Map;

@Keep
public class JsMethods {
    private JsMethods() {
    }

    /**
     * Filled with seven built-in names when the class loads. Lookups are exact and case-sensitive,
     * so "openWebview" matches but "openWebView" does not.
     */
    public static final Map<String, JsMethodHandler> JS_METHOD_HANDLERS = new HashMap<>();

    static {
        JS_METHOD_HANDLERS.put("openBrowser", new JsDispatchToOpenBrowser());
        JS_METHOD_HANDLERS.put("openWebview", new JsDispatchToOpenWebViewPage());
        JS_METHOD_HANDLERS.put("openApp", new JsDispatchToOpenAppByPackage());
        JS_METHOD_HANDLERS.put("jsLoaded", new JsDispatchToSetJsLoaded());
        JS_METHOD_HANDLERS.put("dataLoaded", new JsDispatchToNotifyDataLoaded());
        JS_METHOD_HANDLERS.put("setCloseVisible", new JsDispatchToSetCloseVisible());
        JS_METHOD_HANDLERS.put("close", new JsDispatchToCloseWebView());
    }

    public static void addJsMethodHandler(String method, JsMethodHandler value) {
        // Empty names and null handlers are ignored; an existing name is replaced, so a built-in
        // can be overridden.
        if (!TextUtils.isEmpty(method) && value != null) {
            JS_METHOD_HANDLERS.put(method, value);
        }
    }

    public static JsMethodHandler getJsMethodHandler(String method) {
        // Returns null for an unregistered name, which makes the bridge report failure.
        return JS_METHOD_HANDLERS.get(method);
    }
}
