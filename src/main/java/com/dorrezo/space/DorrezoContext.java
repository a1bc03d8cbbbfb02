/*
 * Bridges a custom JS method to app code. Each handle call records the calling page's WebView and
 * callback id and passes the data to the consumer, and a later setSuccess or setFailed answers
 * that most recent call.
 */
package com.dorrezo.space;

import android.webkit.WebView;

import androidx.annotation.Keep;

import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethodHandler;
import com.dorrezo.space.web.utils.WebUtils;

import org.json.JSONObject;

/**
 * 用于WebView的JS方法回调，在callback的时候使用上一次调用时记录的WebView和callbackId
 */
@Keep
public class DorrezoContext implements JsMethodHandler {
    private DorrezoConsumer mConsumer;
    private WebView mWebView;
    private String mCallbackId;

    @Override
    public void handle(BaseWebController webController, JSONObject data, String callbackId) {
        mWebView = webController.getWebView();
        // Each call overwrites the stored pair, so a reply sent after a newer call goes to the
        // newer callback.
        mCallbackId = callbackId;
        if (mConsumer != null) {
            mConsumer.apply(webController.getWebView(), data);
        }
    }

    public void setConsumer(DorrezoConsumer consumer) {
        this.mConsumer = consumer;
    }

    public void setSuccess(Object data) {
        WebUtils.invokeSuccess(mWebView, mCallbackId, data);
    }

    public void setFailed() {
        WebUtils.invokeFailed(mWebView, mCallbackId);
    }

}
