/*
 * Takes calls from page script through one JavascriptInterface method and dispatches them by name
 * to the handlers registered in JsMethods.
 */
package com.dorrezo.space.web;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.dorrezo.space.common.util.log.DevLog;
import com.dorrezo.space.web.utils.WebUtils;

import org.json.JSONObject;

@Keep
public class BaseJsBridge {
    private final BaseWebController mController;

    public BaseJsBridge(BaseWebController controller) {
        this.mController = controller;
    }

    /**
     * Params look like {"cb":"7","data":{"m":"close"}}, and the whole "data" object goes to the
     * handler. If the JSON fails to parse, callbackId stays null and no failure callback is sent.
     */
    @JavascriptInterface
    public void executeM(String params) {
        String callbackId = null;
        try {
            DevLog.logI("executeM params: " + params);
            JSONObject jsonObject = new JSONObject(params);
            callbackId = jsonObject.optString("cb");
            String method = jsonObject.optJSONObject("data").optString("m");
            JsMethodHandler handler = JsMethods.getJsMethodHandler(method);
            if (handler != null) {
                handler.handle(mController, jsonObject.optJSONObject("data"), callbackId);
            } else {
                WebUtils.invokeFailed(mController, callbackId);
            }
        } catch (Exception e) {
            if (callbackId != null) {
                WebUtils.invokeFailed(mController, callbackId);
            }
        }
    }
}
