/*
 * Opens ad placements, either as a fragment or by launching DorrezoWebActivity, after checking
 * them against the InitManager config. Both paths fail with error 112 when the placement is
 * missing and with 111 when its type differs, and report failures through GSpaceEventDispatcher. A
 * valid placement fires its track URL in the background, then the frequency cap decides whether
 * the show is recorded. On success the show URL is stored on the controller that WebViewManager
 * already holds for that id. It also keeps a per-placement loading flag.
 */
package com.dorrezo.space.code;

import android.content.Intent;
import android.text.TextUtils;

import com.dorrezo.space.DorrezoError;
import com.dorrezo.space.common.util.ExecutorUtils;
import com.dorrezo.space.common.util.IOUtils;
import com.dorrezo.space.common.util.IntentUtils;
import com.dorrezo.space.common.util.http.BaseRequest;
import com.dorrezo.space.common.util.log.DevLog;
import com.dorrezo.space.component.DorrezoWebActivity;
import com.dorrezo.space.component.DorrezoWebFragment;
import com.dorrezo.space.web.utils.WebUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.dorrezo.sdk.FrequencyCapUtils;
import app.dorrezo.sdk.GSpaceEventDispatcher;
import app.dorrezo.sdk.DorrezoErrors;
import app.dorrezo.sdk.InitManager;
import app.dorrezo.sdk.InitResponse;
import app.dorrezo.sdk.Placement;
import app.dorrezo.sdk.PlacementWebController;
import app.dorrezo.sdk.WebViewManager;

public enum PlacementManager {

    Singleton;

    /**
     * Holds one flag per placement id, with entries created on first use.
     */
    public final Map<String, AtomicBoolean> loadingStates;

    PlacementManager() {
        loadingStates = new HashMap<>();
    }

    /**
     * Reuses the id's existing AtomicBoolean or makes a new one, so the map ends with exactly one
     * entry per id.
     */
    public void setLoadingState(String placementId, boolean isLoading) {
        AtomicBoolean loadingState = loadingStates.get(placementId);
        if (loadingState == null) {
            loadingState = new AtomicBoolean(false);
        }
        loadingState.set(isLoading);
        loadingStates.put(placementId, loadingState);
    }

    /**
     * Requests the placement's track URL on a background thread.
     */
    public final void reportTrackAsync(Placement placement) {
        ExecutorUtils.execute(() -> reportTrack(placement));
    }

    /**
     * Returns null after notifying a failure, and returns a fragment only for a known placement of
     * the right type that is not capped.
     */
    public final DorrezoWebFragment createFragment(String placementId, String showUrl, int placementType) {
        Placement placement = null;
        InitResponse config;
        if (!TextUtils.isEmpty(placementId) && (config = InitManager.InstanceHolder.INSTANCE.config) != null
                && config.placements != null) {
            placement = config.placements.get(placementId);
        }
        DorrezoError error = null;
        DorrezoWebFragment targetFragment = null;
        if (placement == null) {
            error = new DorrezoError(112,
                    String.format("Get Placement %1s Empty", placementId));
        } else if (placement.type != placementType) {
            error = new DorrezoError(111,
                    String.format("This placement %1s is missing match the specified type", placementId));
        } else {
            // The track URL is requested even when the cap then blocks the show.
            reportTrackAsync(placement);
            if (!FrequencyCapUtils.isCapped(placement)) {
                FrequencyCapUtils.recordShow(placement);
                // Assumes WebViewManager already holds a controller for this id. The show URL
                // travels to it through bundle.
                final PlacementWebController webController = WebViewManager.InstanceHolder.INSTANCE.webViews.get(placementId);
                webController.bundle = showUrl;
                targetFragment = DorrezoWebFragment.newInstance(placementId);
            } else {
                error = DorrezoErrors.showFailedError(placementId, placementType);
            }
        }
        if (error != null) {
            GSpaceEventDispatcher.notifyOpenFailed(placementId, placementType, error);
        }
        if (targetFragment != null) {
            final PlacementWebController webController = WebViewManager.InstanceHolder.INSTANCE.webViews.get(placementId);
            // If the page's JS is already loaded the app.fragment event is sent now; otherwise
            // only fragmentReported is set.
            if (webController.isJsLoaded) {
                WebUtils.reportWvEvent(webController, "app.fragment");
            } else {
                webController.fragmentReported.set(true);
            }
        }
        return targetFragment;
    }

    /**
     * Same checks as createFragment, but it launches DorrezoWebActivity. The activity reads the id
     * from the PlacementId extra.
     */
    public final void openPlacement(String placementId, String showUrl, int placementType) {
        Placement placement = null;
        InitResponse config;
        if (!TextUtils.isEmpty(placementId) && (config = InitManager.InstanceHolder.INSTANCE.config) != null
                && config.placements != null) {
            placement = config.placements.get(placementId);
        }
        DorrezoError error = null;
        if (placement == null) {
            error = new DorrezoError(112,
                    String.format("Get Placement %1s Empty", placementId));
        } else if (placement.type != placementType) {
            error = new DorrezoError(111,
                    String.format("This placement %1s is missing match the specified type", placementId));
        } else {
            reportTrackAsync(placement);
            if (!FrequencyCapUtils.isCapped(placement)) {
                FrequencyCapUtils.recordShow(placement);
                // The activity receives placement.id in the PlacementId extra, which
                // BaseWebContainer reads back, and the show URL is stored on the controller right
                // after the launch.
                final Intent intent = IntentUtils.buildIntent(DorrezoWebActivity.class);
                intent.putExtra("PlacementId", placement.id);
                IntentUtils.openIntent(intent);
                final PlacementWebController webController = WebViewManager.InstanceHolder.INSTANCE.webViews.get(placementId);
                webController.bundle = showUrl;
            } else {
                error = DorrezoErrors.showFailedError(placementId, placementType);
            }
        }
        if (error != null) {
            GSpaceEventDispatcher.notifyOpenFailed(placementId, placementType, error);
        }
    }

    /**
     * Sends a GET to the placement's click URL and ignores the body. Any exception is logged
     * rather than thrown.
     */
    public static void reportTrack(final Placement placement) {
        try {
            final String trackUrl = placement.click;
            HttpURLConnection httpURLConnection = null;
            try {
                httpURLConnection = BaseRequest.openConWithProxy(trackUrl);
                httpURLConnection.setRequestMethod("GET");
                // Reading the response code is what makes the request actually go out.
                httpURLConnection.getResponseCode();
            } finally {
                // The connection is closed even when the request fails.
                IOUtils.close(httpURLConnection);
            }
        } catch (Exception exception) {
            DevLog.logW( "Core reportTrack placement error :", exception);
        }
    }
}
