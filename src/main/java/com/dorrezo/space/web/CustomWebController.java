/*
 * Builds a controller whose page can call executeM through the "sdk" bridge, reports to the given
 * callback and routes navigations through CustomWebViewClient.
 */
package com.dorrezo.space.web;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
public class CustomWebController extends BaseWebController {
    public CustomWebController(Context context, BaseJsCallback callback) {
        super(context);
        BaseJsBridge bridge = new BaseJsBridge(this);
        this.setJsCallback(callback);
        this.addJavascriptInterface(bridge);
        this.getWebView().setWebViewClient(new CustomWebViewClient());
    }
}
