/*
 * Handles WebView navigation for a PlacementWebController. Load errors on the placement's own
 * page, matched by scheme, authority and path against mUrl, mark the controller as PAGER_ERROR,
 * make the close button visible, show the container's failure view and schedule a reload. Errors
 * on sub-resources only pass through to the default handling. URL loading intercepts the
 * nativebrowser and nativewebview schemes, Google Play links and any other non-http(s) scheme, and
 * opens them outside this WebView.
 */
package com.dorrezo.space.code;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrezo.space.common.util.IntentUtils;
import com.dorrezo.space.common.util.log.DevLog;
import com.dorrezo.space.web.ControllerStatus;

import java.net.URI;

import app.dorrezo.sdk.EmptyCallback;
import app.dorrezo.sdk.PlacementWebController;
import app.dorrezo.sdk.WebLauncher;

public class ControllerWebViewClient extends WebViewClient {

    public final PlacementWebController webController;

    public ControllerWebViewClient(PlacementWebController webController) {
        this.webController = webController;
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
        final PlacementWebController controller = webController;
        DevLog.logW("GWebController onReceivedError failUrl: " + request.getUrl() + ", error: " + error.toString());
        // Error handling only runs while a close listener is registered.
        if (controller.closeListener != null) {
            final String failUrl = request.getUrl().toString();
            final String pageUrl = controller.mUrl;
            boolean isMainPage;
            try {
                final URI pageUri = new URI(pageUrl);
                final URI failUri = new URI(failUrl);
                // Only an error of the loaded page itself (same scheme, authority and path) counts
                isMainPage = TextUtils.equals(pageUri.getScheme(), failUri.getScheme())
                        && TextUtils.equals(pageUri.getAuthority(), failUri.getAuthority())
                        && TextUtils.equals(pageUri.getPath(), failUri.getPath());
            } catch (Exception exception) {
                isMainPage = false;
            }
            if (isMainPage) {
                controller.mStatus = ControllerStatus.PAGER_ERROR;
                controller.setCloseVisible(true);
                final EmptyCallback callback = controller.closeListener;
                if (callback != null) {
                    ((BaseWebContainer) callback).onWebViewError(error.toString());
                }
                controller.scheduleReload();
            }
        }
        // The default handling runs for every error, whether or not it matched the main page.
        super.onReceivedError(webView, request, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        final String placementId = webController.placementId;
        final Uri uri = request.getUrl();
        // Routing only happens when the controller has a placement id; otherwise loading is left
        // to the WebView.
        if (placementId != null && uri != null && uri.getScheme() != null) {
            final String scheme = uri.getScheme().toLowerCase();
            if (scheme != null) {
                try {
                    // For these schemes the target comes from the url query parameter.
                    // nativebrowser opens it in the external browser, and nativewebview opens it
                    // through WebLauncher with type 0 under the same placement.
                    if ("nativebrowser".equals(scheme) || "nativewebview".equals(scheme)) {
                        String url = uri.getQueryParameter("url");
                        // Without a url parameter it falls through to the checks below, where the
                        // non-http scheme sends the whole URI to openIntentByUri.
                        if (!TextUtils.isEmpty(url)) {
                            if ("nativebrowser".equals(scheme)) {
                                IntentUtils.openBrowser(url);
                            } else {
                                WebLauncher.open(0, placementId, url);
                            }
                            return true;
                        }
                    }

                    // Play Store links are matched by host alone, whatever the scheme.
                    if ("play.google.com".equalsIgnoreCase(uri.getHost())) {
                        IntentUtils.openGooglePlay(uri);
                        return true;
                    } else if (!scheme.equals("http") && !scheme.equals("https")) {
                        IntentUtils.openIntentByUri(uri);
                        return true;
                    }
                } catch (Exception ignored) { }
            }
        }
        return super.shouldOverrideUrlLoading(view, request);
    }
}
