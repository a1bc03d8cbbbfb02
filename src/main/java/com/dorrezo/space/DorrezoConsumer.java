package com.dorrezo.space;

import android.webkit.WebView;

import androidx.annotation.Keep;

import org.json.JSONObject;

/**
 * Receives a JS call handed to a {@link DorrezoContext}: the page's web view and the call's data.
 */
@Keep
public interface DorrezoConsumer {
    void apply(WebView webView, JSONObject data);
}
