package com.dorrezo.space.web;

import androidx.annotation.Keep;

import org.json.JSONObject;

/**
 * One method a page may call through the JS bridge: the controller of the page, the call's
 * "data" object and the callback id the answer goes to.
 */
@Keep
public interface JsMethodHandler {
    void handle(BaseWebController controller, JSONObject data, String callbackId);
}
