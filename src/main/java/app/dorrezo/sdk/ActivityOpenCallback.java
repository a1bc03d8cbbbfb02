/*
 * Container callbacks for one placement's web page. Open success and open failure update
 * PlacementManager's loading state for the placement id and raise the event that matches
 * placementType (0, 1 or 2) through GSpaceEventDispatcher. createWebController binds a controller
 * taken from WebViewManager to this container. reloadPage and releaseView then work on that stored
 * controller: reloadPage checks the placement in InitManager's config, and releaseView tears down
 * the views and the controller.
 */
package app.dorrezo.sdk;

import android.app.Activity;
import android.text.TextUtils;

import com.dorrezo.space.code.PlacementManager;
import com.dorrezo.space.common.util.log.DevLog;
import com.dorrezo.space.common.util.log.SLog;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Placement container callbacks — open/failed notifications and WebView controller binding
 */
public class ActivityOpenCallback extends com.dorrezo.space.code.BaseWebContainer {

    public ActivityOpenCallback(final Activity activity, final boolean animated) {
        super(activity, animated);
    }

    @Override
    public void onLoadFailed(String errorMessage) {
        String pid = this.placementId;
        int type = this.placementType;
        SLog.logW("callbackOpenFailed error: " + errorMessage + ", pid: " + pid);

        // Mark loading complete
        PlacementManager.Singleton.setLoadingState(pid, false);

        // The loading state is cleared before the switch. A placementType other than 0, 1 or 2
        // therefore gets only the log line and that reset, with no failure event.
        switch (type) {
            case 0:
                GSpaceEventDispatcher.notifyInteractiveOpenFailed(pid,
                        new com.dorrezo.space.DorrezoError(302, String.format("Interactive %1s show failed ", new Object[]{ errorMessage })));
                break;
            case 1:
                // Example: type 1 with message "timeout" sends code 402 and the text "OfferWall
                // timeout show failed ". %1s only sets a minimum width of 1, so the whole message
                // is printed.
                GSpaceEventDispatcher.notifyOfferWallOpenFailed(pid,
                        new com.dorrezo.space.DorrezoError(402, String.format("OfferWall %1s show failed ", new Object[]{ errorMessage })));
                break;
            case 2:
                GSpaceEventDispatcher.notifyGSpaceOpenFailed(pid,
                        new com.dorrezo.space.DorrezoError(602, String.format("UserCenter %1s show failed ", new Object[]{ errorMessage })));
                break;
        }
    }

    @Override
    public void reloadPage(boolean force) {
        String pid = this.placementId;
        Placement placement = null;
        // A placement is found only when pid is non-empty and both the config and its placement
        // map exist. Without a placement nothing reloads, even when force is true.
        if (!TextUtils.isEmpty(pid)) {
            InitResponse config = InitManager.InstanceHolder.INSTANCE.config;
            if (config != null && config.placements != null) {
                placement = config.placements.get(pid);
            }
        }
        // With a placement, the page refreshes when forced, when the controller reports a page
        // error, when the placement type is 0, or when the WebView still shows about:blank.
        // refreshPlacement gets false in every case, whatever force was.
        if (placement != null && (force || this.webController.isPagerError()
                || placement.type == 0 || TextUtils.equals(this.webController.getWebView().getUrl(), "about:blank"))) {
            this.webController.refreshPlacement(false);
        }
    }

    @Override
    public void createWebController() {
        // The controller is looked up by placementId and may be null. In that case webController
        // becomes null and no listener is bound.
        PlacementWebController controller = WebViewManager.InstanceHolder.INSTANCE.getWebView(this.placementId);
        this.webController = controller;
        if (controller != null) {
            controller.closeListener = this;
            // Marks the bound controller as not destroyed and makes this container its close
            // listener.
            controller.isDestroyed.set(false);
        }
    }

    @Override
    public void onWebViewReady() {
        String pid = this.placementId;
        int type = this.placementType;
        SLog.logD("callbackOpened pid = " + pid);

        // An empty pid returns right after the log, before any loading-state change or open event.
        if (TextUtils.isEmpty(pid)) return;

        // This is the success counterpart of onLoadFailed, which sets the same state to false.
        PlacementManager.Singleton.setLoadingState(pid, true);

        switch (type) {
            case 0:
                GSpaceEventDispatcher.notifyInteractiveOpen(pid);
                break;
            case 1:
                GSpaceEventDispatcher.notifyOfferWallOpen(pid);
                break;
            case 2:
                GSpaceEventDispatcher.notifyGSpaceOpen(pid);
                break;
        }

        ConcurrentHashMap<String, PlaySession> intervals = PlayTimeTracker.activeSessions;
        DevLog.logD(new StringBuilder("ʽʾʿ onActivityOpen: ").append(pid).append(", ")
                .append(System.currentTimeMillis()).toString());
    }

    /**
     * Expects contentContainer to be non-null; it is null once this method has run.
     */
    public void releaseView() {
        // Remove all views from content container
        this.contentContainer.removeAllViews();

        // Dereference UI components
        this.closeButton = null;
        this.contentContainer = null;

        // Unlink and release WebController
        if (this.webController != null) {
            // closeListener is cleared before release, so the controller no longer points back to
            // this container.
            this.webController.closeListener = null;
            this.webController.release();
            this.webController = null;
        }
    }

    public ActivityOpenCallback(final Activity activity, final boolean animated, int i) {
        super(activity, animated);
    }

}
