/*
 * Activity that shows one URL, read from the webview_url extra, in a full-screen WebView.
 * JavaScript is on, caching is off and every link is followed in place. Back presses walk page
 * history first, and the view is torn down before the activity is destroyed.
 */
package com.selterel.hybrid.biz;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CommonWebPage extends Activity {
    public WebView webView = null;
    public final static String WEBVIEW_URL_KEY = "webview_url";

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * Dereferences webView, so it must run after onCreate assigns it.
     */
    @SuppressLint("JavascriptInterface")
    public final void setupWebView() {
        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true after loadUrl keeps every navigation, including external links,
                // inside this WebView.
                webView.loadUrl(url);
                return true;
            }

            public void onPageFinished(WebView webView, String url) {
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setBackgroundColor(getResources().getColor(R.color.black));
        setContentView(webView);
        Bundle extras = getIntent().getExtras();
        // Stays empty when no extras were passed; when there are extras but no such key, getString
        // gives null.
        String url = "";
        if (extras != null) {
            url = extras.getString(WEBVIEW_URL_KEY);
        }
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        setupWebView();
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The view is hidden and emptied before destroy, and all of this happens before
            // super.onDestroy.
            webView.setVisibility(View.GONE);
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }
}
