package com.dorrezo.space.web;

import android.text.TextUtils;

import androidx.annotation.Keep;

import handlers.CloseHandler;
import handlers.DataLoadedHandler;
import handlers.JsLoadedHandler;
import handlers.OpenAppHandler;
import handlers.OpenBrowserHandler;
import handlers.OpenWebviewHandler;
import handlers.SetCloseVisibleHandler;

import java.util.HashMap;
import java.util.Map;

@Keep
public class JsMethods {
    private JsMethods() {
    }

    public static final Map<String, JsMethodHandler> JS_METHOD_HANDLERS = new HashMap<>();

    static {
        JS_METHOD_HANDLERS.put("openBrowser", new OpenBrowserHandler(0));
        JS_METHOD_HANDLERS.put("openWebview", new OpenWebviewHandler(0));
        JS_METHOD_HANDLERS.put("openApp", new OpenAppHandler(0));
        JS_METHOD_HANDLERS.put("jsLoaded", new JsLoadedHandler(0));
        JS_METHOD_HANDLERS.put("dataLoaded", new DataLoadedHandler(0));
        JS_METHOD_HANDLERS.put("setCloseVisible", new SetCloseVisibleHandler(0));
        JS_METHOD_HANDLERS.put("close", new CloseHandler(0));
    }

    public static void addJsMethodHandler(String method, JsMethodHandler value) {
        if (!TextUtils.isEmpty(method) && value != null) {
            JS_METHOD_HANDLERS.put(method, value);
        }
    }

    public static JsMethodHandler getJsMethodHandler(String method) {
        return JS_METHOD_HANDLERS.get(method);
    }
}
