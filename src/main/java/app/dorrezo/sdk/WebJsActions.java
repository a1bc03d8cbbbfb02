/*
 * Static handlers for JS bridge calls. Each takes the controller, the JSON arguments (the value
 * under "param" where one is used) and a callback id. Each acts on the controller or launches an
 * intent, then answers the page through WebUtils.invokeSuccess or invokeFailed with the same
 * callback id.
 */
package app.dorrezo.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.IntentUtils;
import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.activity.WebViewActivity;
import com.dorrezo.space.web.utils.WebUtils;

import org.json.JSONObject;

/**
 * WebView JS interface action handlers
 */
public class WebJsActions {

    /**
     * Close WebView controller
     */
    @SuppressWarnings("unused")
    public static void closeWebView(BaseWebController ctrl, JSONObject args, String callbackId) {
        // Success is sent after close has been called on the controller.
        ctrl.close();
        WebUtils.invokeSuccess(ctrl, callbackId, null);
    }

    /**
     * Set JS loaded state
     */
    @SuppressWarnings("unused")
    public static void setJsLoaded(BaseWebController ctrl, JSONObject args, String callbackId) {
        ctrl.setJsLoaded(true);
        WebUtils.invokeSuccess(ctrl, callbackId, null);
    }

    /**
     * Set close button visibility
     */
    @SuppressWarnings("unused")
    public static void setCloseVisible(BaseWebController ctrl, JSONObject args, String callbackId) {
        // A missing or non-boolean "param" reads as false, which requests a hidden close button.
        boolean visible = args.optBoolean("param");
        ctrl.setCloseVisible(visible);
        WebUtils.invokeSuccess(ctrl, callbackId, null);
    }

    /**
     * Open URL in browser
     */
    @SuppressWarnings("unused")
    public static void openBrowser(BaseWebController ctrl, JSONObject args, String callbackId) {
        String url = args.optString("param");
        // An empty or missing URL answers failure and opens nothing.
        if (TextUtils.isEmpty(url)) {
            WebUtils.invokeFailed(ctrl, callbackId);
            return;
        }
        IntentUtils.openBrowser(url);
        WebUtils.invokeSuccess(ctrl, callbackId, null);
    }

    /**
     * Notify data loaded
     */
    @SuppressWarnings("unused")
    public static void notifyDataLoaded(BaseWebController ctrl, JSONObject args, String callbackId) {
        ctrl.dataLoaded();
        WebUtils.invokeSuccess(ctrl, callbackId, null);
    }

    /**
     * Open in-app WebView page for given URL
     */
    @SuppressWarnings("unused")
    public static void openWebViewPage(BaseWebController ctrl, JSONObject args, String callbackId) {
        // There is no empty check here: a missing "param" still opens the page with an empty URL,
        // and success is reported.
        String url = args.optString("param");
        IntentUtils.openWebView(WebViewActivity.class,url);
        WebUtils.invokeSuccess(ctrl, callbackId, null);
    }

    /**
     * Open app by package name
     */
    @SuppressWarnings("unused")
    public static void openAppByPackage(BaseWebController ctrl, JSONObject args, String callbackId) {
        String pkgName = args.optString("param");
        Context context = ContextUtils.getApplication();
        // Fails on an empty package name, on no launch intent, or on an error from startActivity.
        // Success is sent only after startActivity returns.
        if (TextUtils.isEmpty(pkgName)) {
            WebUtils.invokeFailed(ctrl, callbackId);
            return;
        }
        Intent intent = IntentUtils.getAppOpenIntentByPackageName(context, pkgName);
        if (intent == null) {
            WebUtils.invokeFailed(ctrl, callbackId);
            return;
        }
        try {
            context.startActivity(intent);
            WebUtils.invokeSuccess(ctrl, callbackId, null);
        } catch (Throwable t) {
            WebUtils.invokeFailed(ctrl, callbackId);
        }
    }
}
