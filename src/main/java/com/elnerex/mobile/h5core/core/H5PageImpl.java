/*
 * Builds a page's plugin list from its service's configs, routes JavaScript calls into those
 * plugins, and sends answers back by running script in the web view. The constructor pairs each
 * plugin with the action filter it fills. attach must run before calls can arrive, and before
 * loadUrl and sendToWeb have a view to use. dispatch picks the plugins whose filter or annotation
 * lists the action, runs intercept and then handle, and answers with an error when none takes the
 * event. release ends the plugins and removes the bridge object from the view.
 */
package com.elnerex.mobile.h5core.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.elnerex.mobile.h5api.annotation.H5ActionFilterAnnotation;
import com.elnerex.mobile.h5api.api.H5ActionFilter;
import com.elnerex.mobile.h5api.api.H5BaseListener;
import com.elnerex.mobile.h5api.api.H5Bridge;
import com.elnerex.mobile.h5api.api.H5Event;
import com.elnerex.mobile.h5api.api.H5Page;
import com.elnerex.mobile.h5api.api.H5Plugin;
import com.elnerex.mobile.h5api.api.H5PluginConfig;
import com.elnerex.mobile.h5api.util.H5Log;
import com.elnerex.mobile.h5core.util.H5Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One open page: its params, web view and plugins. Page calls arrive through the JS interface
 * "H5BridgeNative" (call(action, paramJson, callbackId)); answers and pushed events go to the
 * page's window.H5Bridge._receive(name, data, callbackId).
 */
public class H5PageImpl implements H5Page, H5Bridge {
    private static final String TAG = "H5PageImpl";
    /**
     * The name the injected object gets in the page; BRIDGE_JS calls it by this name and release
     * removes it by it.
     */
    public static final String JS_INTERFACE = "H5BridgeNative";
    /** Defines window.H5Bridge.call(action, param) returning a Promise, and on(name, fn) for pushed events. */
    public static final String BRIDGE_JS = "(function(){if(window.H5Bridge)return;var cbs={},ls={},n=0;"
            + "window.H5Bridge={call:function(a,p){var id='cb'+(++n);return new Promise(function(r){cbs[id]=r;"
            + "H5BridgeNative.call(a,JSON.stringify(p||{}),id);});},on:function(name,fn){ls[name]=fn;},"
            + "_receive:function(name,data,id){if(id&&cbs[id]){var r=cbs[id];delete cbs[id];r(data);}else if(ls[name]){ls[name](data);}}};"
            + "document.dispatchEvent(new Event('H5BridgeReady'));})();";

    private final FragmentActivity activity;
    private final Bundle params;
    private final HybridServiceImpl service;
    /**
     * Index-aligned with filters: filters.get(i) holds the actions that plugins.get(i) declared in
     * getFilter.
     */
    private final List<H5Plugin> plugins = new ArrayList<>();
    private final List<H5ActionFilter> filters = new ArrayList<>();
    /**
     * Posts work to the main thread, where the web view is touched and where main-thread plugins
     * run.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until attach; loadUrl and sendToWeb do nothing while it is null.
     */
    private WebView webView;

    public H5PageImpl(FragmentActivity activity, Bundle params, HybridServiceImpl service) {
        this.activity = activity;
        // A missing bundle becomes an empty one, so getParams and urlOf never get null from here.
        this.params = params == null ? new Bundle() : params;
        this.service = service;
        // Configs come process-wide first, then the service's own, and that is the order plugins
        // are asked in.
        for (H5PluginConfig config : service.getPluginConfigs()) {
            H5Plugin plugin = config.getPlugin();
            // Configs without a plugin are skipped for both lists, so plugins and filters always
            // stay the same length.
            if (plugin != null) {
                H5ActionFilter filter = new H5ActionFilter();
                plugin.getFilter(filter);
                plugins.add(plugin);
                filters.add(filter);
            }
        }
    }

    /** The address in page params: "u", else "url"; never null. */
    public static String urlOf(Bundle params) {
        // An empty "u" counts as missing. Example: {u: "", url: "page.html"} gives "page.html",
        // and a bundle with neither key gives "".
        String u = H5Utils.getString(params, "u", "");
        return u.isEmpty() ? H5Utils.getString(params, "url", "") : u;
    }

    public void attach(WebView webView) {
        this.webView = webView;
        // The bridge needs JavaScript on. The anonymous object forwards every page call to
        // dispatch on the WebView's bridge thread, not the main thread.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void call(String action, String param, String callbackId) {
                dispatch(action, param, callbackId);
            }
        }, JS_INTERFACE);
    }

    public HybridServiceImpl getService() {
        return service;
    }

    @Override
    public Bundle getParams() {
        return params;
    }

    @Override
    public String getUrl() {
        return urlOf(params);
    }

    @Override
    public void loadUrl(String url) {
        if (webView != null) {
            webView.loadUrl(url);
        }
    }

    public List<H5BaseListener> getListeners() {
        // Listeners come from the bundle the service last started; a service with no bundle gives
        // a fresh empty list.
        return service.getBundle() == null ? new ArrayList<>() : service.getBundle().getListeners();
    }

    /**
     * Routes a page call to the plugins of its action; an action no plugin answers gets NOT_FOUND.
     * Called on the bridge thread, the plugins run there when none of them asks for the main thread
     * (see H5ActionFilterAnnotation.mainThread), else on the main thread.
     */
    public H5Event dispatch(String action, String paramJson, String callbackId) {
        JSONObject param;
        try {
            // Null or empty JSON is read as {}. Malformed JSON ends the call with INVALID_PARAM
            // before any plugin is asked.
            param = paramJson == null || paramJson.isEmpty() ? new JSONObject() : new JSONObject(paramJson);
        } catch (JSONException e) {
            H5Event event = new H5Event(action, new JSONObject(), callbackId, activity, this);
            event.sendError(H5Event.Error.INVALID_PARAM);
            return event;
        }
        H5Event event = new H5Event(action, param, callbackId, activity, this);
        // Example: for action "share", plugin 0 matches through its filter and plugin 2 through
        // its annotation; both are kept, in list order.
        List<H5Plugin> matching = new ArrayList<>();
        for (int i = 0; i < plugins.size(); i++) {
            if (answers(plugins.get(i), filters.get(i), action)) {
                matching.add(plugins.get(i));
            }
        }
        // Calls already on the main thread run in place. From the bridge thread, one plugin
        // needing the main thread moves the whole list there, and the event is then returned
        // before it has been handled.
        if (Looper.myLooper() != Looper.getMainLooper() && needsMainThread(matching)) {
            mainHandler.post(() -> handle(event, matching));
        } else {
            handle(event, matching);
        }
        return event;
    }

    /**
     * A plugin with no annotation counts as needing the main thread, so the call stays on the
     * bridge thread only when every matching plugin opts out.
     */
    private static boolean needsMainThread(List<H5Plugin> plugins) {
        for (H5Plugin plugin : plugins) {
            H5ActionFilterAnnotation annotation = plugin.getClass().getAnnotation(H5ActionFilterAnnotation.class);
            if (annotation == null || annotation.mainThread()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every matching plugin gets interceptEvent before any gets handleEvent, and the first true
     * stops the chain. A JSONException from any of them answers UNKNOWN_ERROR. Reaching the end,
     * which includes having no matches, answers NOT_FOUND.
     */
    private void handle(H5Event event, List<H5Plugin> matching) {
        String action = event.getAction();
        try {
            for (H5Plugin plugin : matching) {
                if (plugin.interceptEvent(event)) {
                    return;
                }
            }
            for (H5Plugin plugin : matching) {
                if (plugin.handleEvent(event)) {
                    return;
                }
            }
        } catch (JSONException e) {
            H5Log.d(TAG, "plugin failed on " + action + ": " + e);
            event.sendError(H5Event.Error.UNKNOWN_ERROR);
            return;
        }
        H5Log.d(TAG, "no plugin for " + action);
        event.sendError(H5Event.Error.NOT_FOUND);
    }

    private static boolean answers(H5Plugin plugin, H5ActionFilter filter, String action) {
        H5ActionFilterAnnotation annotation = plugin.getClass().getAnnotation(H5ActionFilterAnnotation.class);
        // An action counts when the filter filled at construction has it, or when the class
        // annotation's actions array contains it.
        return filter.hasAction(action) || (annotation != null && Arrays.asList(annotation.actions()).contains(action));
    }

    @Override
    public void sendToWeb(String name, JSONObject data, String callbackId) {
        // The name and callback id are quoted as JSON strings and the data goes in as a JSON
        // literal. Null data becomes {}. A null id becomes null, which makes _receive hand the
        // data to the on() listener of that name instead of a pending call. The guard skips the
        // call when BRIDGE_JS has not run yet.
        String script = "window.H5Bridge&&window.H5Bridge._receive(" + JSONObject.quote(name) + ","
                + (data == null ? "{}" : data.toString()) + "," + (callbackId == null ? "null" : JSONObject.quote(callbackId)) + ");";
        // evaluateJavascript is posted to the main thread, and a page with no attached view drops
        // the message.
        mainHandler.post(() -> {
            if (webView != null) {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    public void release() {
        // Each plugin gets onRelease first, then the JS interface is removed from the view if one
        // was attached.
        for (H5Plugin plugin : plugins) {
            plugin.onRelease();
        }
        if (webView != null) {
            webView.removeJavascriptInterface(JS_INTERFACE);
        }
    }
}
