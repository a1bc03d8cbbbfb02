package com.elnerex.mobile.h5core.ui;

import android.webkit.WebView;

/**
 * The web view of a page.
 */
public class H5WebContent {
    private final WebView webView;

    public H5WebContent(WebView webView) {
        this.webView = webView;
    }

    public WebView getContent() {
        return webView;
    }
}
