/*
 * Decides which navigations stay in the WebView and which go to other apps. Internal schemes and
 * plain http or https stay. nativebrowser and nativewebview links open their url parameter in a
 * browser or in WebViewActivity. Play Store hosts go to Google Play, and any other scheme becomes
 * an intent.
 */
package com.dorrezo.space.web;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Keep;

import com.dorrezo.space.common.util.IntentUtils;
import com.dorrezo.space.web.activity.WebViewActivity;

@Keep
public class CustomWebViewClient extends WebViewClient {
    private static final String TAG = "CustomWebViewClient";

    private boolean processUrlLoading(Uri uri) {
        String protocol = uri.getScheme();
        if (null == protocol) {
            return false;
        }
        // Lowercased so mixed-case schemes such as "HTTPS" still match the cases below.
        protocol = protocol.toLowerCase();

        switch (protocol) {
            case "about":
            case "file":
            case "blob":
            case "data":
            case "javascript":
            case "chrome":
                return false;
            case "nativebrowser":
            case "nativewebview":
                try {
                    String targetUrl = uri.getQueryParameter("url");
                    // Without a url parameter the link stays in the WebView. If opening throws,
                    // the switch falls through to the host and scheme checks below.
                    if (TextUtils.isEmpty(targetUrl)) {
                        return false;
                    }
                    if ("nativebrowser".equals(protocol)) {
                        IntentUtils.openBrowser(targetUrl);
                    } else {
                        IntentUtils.openWebView(WebViewActivity.class, targetUrl);
                    }
                    return true;
                } catch (Exception ignore) {
                }
                break;
        }

        if (uri.getHost() != null) {
            // Checked before the http test, so even an https link to that host leaves the WebView.
            if ("play.google.com".equalsIgnoreCase(uri.getHost())) {
                IntentUtils.openGooglePlay(uri);
                return true;
            }
        }

        if ("http".equals(protocol) || "https".equals(protocol)) {
            return false;
        }

        // Any other scheme, such as a tel: URI, is handed to the system.
        IntentUtils.openIntentByUri(uri);
        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        // Returning true tells the WebView not to load the URL itself.
        if (processUrlLoading(uri)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
