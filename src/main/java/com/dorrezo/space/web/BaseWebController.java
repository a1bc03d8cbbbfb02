/*
 * Wraps one BaseWebView with a lifecycle status and forwards page events to an optional
 * BaseJsCallback. Pause, resume and back presses change status and are reported to the page only
 * after setJsLoaded(true). addJavascriptInterface exposes a bridge to page script under the name
 * "sdk".
 */
package com.dorrezo.space.web;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import androidx.annotation.Keep;

import app.dorrezo.sdk.CloseVisibilityCallback;

import com.dorrezo.space.web.utils.WebUtils;

@Keep
public class BaseWebController {
    public final BaseWebView mWebView;

    /**
     * Public, so other classes read and set it directly; every new controller starts INVISIBLE.
     */
    public ControllerStatus mStatus = ControllerStatus.INVISIBLE;
    public boolean isJsLoaded = false;
    public String mUrl;

    private BaseJsCallback mJsCallback;
    /**
     * Defaults to true; setCloseVisible updates it even when no callback takes the change.
     */
    private boolean isCloseBtnVisible = true;

    public BaseWebController(Context context) {
        mWebView = new BaseWebView(context);
    }

    public void addJavascriptInterface(BaseJsBridge bridge) {
        mWebView.addJavascriptInterface(bridge, "sdk");
    }

    public void close() {
        // close and dataLoaded do nothing until setJsCallback has supplied a callback.
        if (mJsCallback != null) {
            mJsCallback.close();
        }
    }

    public void dataLoaded() {
        if (mJsCallback != null)
            mJsCallback.ready();
    }

    public void destroy() {
        // Status becomes DESTROY first, and both clients are detached before the WebView is
        // destroyed so no further page callbacks reach them. Don't use the controller afterwards.
        mStatus = ControllerStatus.DESTROY;
        mWebView.setWebViewClient(null);
        mWebView.setWebChromeClient(null);
        mWebView.destroy();
    }

    public BaseWebView getWebView() {
        return mWebView;
    }

    public boolean isCloseVisible() {
        return isCloseBtnVisible;
    }

    public void loadUrl(String url) {
        this.mUrl = url;
        mWebView.loadUrl(url);
    }

    public void onBackPressed() {
        if (isJsLoaded) {
            WebUtils.reportWvEvent(this, "wv.onBackPress");
        }
    }

    public void onPause(Activity activity) {
        // Until the page has reported it is loaded, lifecycle calls leave mStatus unchanged and
        // send no event.
        if (isJsLoaded) {
            mStatus = ControllerStatus.PAUSE;
            WebUtils.reportWvEvent(this, "wv.pause");
        }
    }

    public void onResume(Activity activity) {
        if (isJsLoaded) {
            mStatus = ControllerStatus.RESUME;
            WebUtils.reportWvEvent(this, "wv.resume");
        }
    }

    public void setCloseVisible(boolean visible) {
        this.isCloseBtnVisible = visible;
        // The flag is forwarded only to callbacks that implement CloseVisibilityCallback.
        if (mJsCallback instanceof CloseVisibilityCallback) {
            ((CloseVisibilityCallback) mJsCallback).setCloseVisible(visible);
        }
    }

    public void setJsCallback(BaseJsCallback mJsCallback) {
        this.mJsCallback = mJsCallback;
    }

    public void setJsLoaded(boolean jsLoaded) {
        isJsLoaded = jsLoaded;
    }

    public void setWebChromeClient(WebChromeClient webChromeClient) {
        mWebView.setWebChromeClient(webChromeClient);
    }

    public void setWebViewClient(WebViewClient webViewClient) {
        mWebView.setWebViewClient(webViewClient);
    }
}
