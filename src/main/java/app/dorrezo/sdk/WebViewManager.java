/*
 * Holds one PlacementWebController per placement ID in a HashMap. createWebViews builds them on
 * the UI thread, preloading content only for placements whose loadType is 1, and leaving the
 * others on about:blank. refreshWebView reloads by looking the placement up in InitManager's
 * config. isWebViewReady tells callers whether a placement can be shown now.
 */
package app.dorrezo.sdk;

import android.text.TextUtils;
import android.webkit.WebView;

import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.ThreadUtils;
import com.dorrezo.space.common.util.log.LogSettings;

import java.util.HashMap;
import java.util.Map;

public class WebViewManager {

    public static final class InstanceHolder {
        public static final WebViewManager INSTANCE = new WebViewManager();
    }

    public final Map<String, PlacementWebController> webViews = new HashMap<>();

    public PlacementWebController getWebView(String placementId) {
        return webViews.get(placementId);
    }

    public final void createWebViews(Map<String, Placement> configs) {
        try {
            WebView.setWebContentsDebuggingEnabled(LogSettings.isDebugEnabled());
        } catch (Throwable ignored) {

        }

        for (String placementId : configs.keySet()) {
            // loadType 1 means preload. Any other value gets only about:blank here.
            boolean shouldPreload = configs.get(placementId).loadType == 1;

            PlacementWebController controller = new PlacementWebController(ContextUtils.getApplication(), placementId);

            if (!shouldPreload) {
                controller.loadUrl("about:blank");
            }

            // The controller is stored before refreshWebView is called, because refreshWebView
            // finds it through this map.
            webViews.put(placementId, controller);

            if (shouldPreload) {
                refreshWebView(placementId, true);
            }
        }
    }

    public boolean isWebViewReady(String placementId) {
        if (!webViews.containsKey(placementId) || webViews.get(placementId) == null) {
            return false;
        }
        PlacementWebController controller = webViews.get(placementId);
        Placement placement = controller.placementConfig;
        // A placement that is not preloaded counts as ready as soon as its config exists. A
        // preloaded one also needs loaded data and no page error.
        return placement != null && (placement.loadType != 1 || (controller.isDataLoaded && !controller.isPagerError()));
    }

    public void loadWebViews(final Map<String, Placement> configs) {
        // Posts the build to the UI thread, since createWebViews constructs web views.
        ThreadUtils.runOnUiThread(() -> createWebViews(configs));
    }

    public void refreshWebView(final String placementId, boolean showLoading) {
        Placement placement = null;
        if (!TextUtils.isEmpty(placementId)) {
            // The placement comes from InitManager's stored config, not from the map passed to
            // createWebViews. An unknown ID or a missing config does nothing.
            InitResponse initResponse = InitManager.InstanceHolder.INSTANCE.config;
            if (initResponse != null && initResponse.placements != null) {
                placement = initResponse.placements.get(placementId);
            }
        }

        if (placement != null) {
            final PlacementWebController webViewController = webViews.get(placementId);
            if (webViewController != null) {
                // loadType 0 resets the view to about:blank on the UI thread. Any other type asks
                // the controller to refresh its placement content.
                if (placement.loadType == 0) {
                    ThreadUtils.runOnUiThread(() -> webViewController.loadUrl("about:blank"));
                } else {
                    webViewController.refreshPlacement(showLoading);
                }
            }
        }
    }
}
