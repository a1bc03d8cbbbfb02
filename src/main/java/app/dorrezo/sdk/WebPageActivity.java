/*
 * Hosts a web page in an activity, driven by intent extras. It either creates a fresh
 * PlacementWebController or reuses one that WebViewManager2 holds under the "wvId" extra.
 * reloadPage then loads the "Url" extra when one was given, and otherwise reloads the current page
 * only when needed.
 */
package app.dorrezo.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.dorrezo.space.code.BaseWebContainer;

public class WebPageActivity extends BaseWebContainer {
    public final String url;
    public final boolean openInNewWebView;

    public WebPageActivity(Activity activity, boolean isFullscreen) {
        super(activity, isFullscreen);
        url = activity.getIntent().getStringExtra("Url");
        openInNewWebView = activity.getIntent().getBooleanExtra("newWv", false);
        activity.getIntent().getIntExtra("from", 0);
    }

    @Override
    public void onWebViewReady() {
    }

    @Override
    public void onLoadFailed(String description) {
    }

    @Override
    public void reloadPage(boolean showLoading) {
        // An explicit URL is always loaded again.
        if (url != null) {
            webController.loadUrl(url);
        } else {
            // Without a URL, the page reloads only when the caller asks for loading, the
            // controller reports an error, or the view sits on about:blank.
            if (showLoading || webController.isPagerError()
                    || TextUtils.equals(webController.getWebView().getUrl(), "about:blank")) {
                webController.getWebView().reload();
            }
        }
    }

    @Override
    public void createWebController() {
        if (openInNewWebView) {
            webController = new PlacementWebController(activity, placementId);
        } else {
            String key = activity.getIntent().getStringExtra("wvId");
            // An unknown or missing key leaves webController null, and the null check below then
            // skips the setup.
            webController = WebViewManager2.ManagerHolder.INSTANCE.webViewMap.get(key);
        }
        if (webController != null) {
            webController.closeListener = this;
            // Marks a reused controller as live again and hooks its close events to this
            // container.
            webController.isDestroyed.set(false);
            webController.isPermanent = true;
        }
    }
}
