/*
 * Hosts a placement's web page inside a FrameLayout, either as a full activity or embedded
 * (isEmbedded). loadPlacementFromIntent must run first: it creates contentContainer and reads the
 * placement id, type and close flag from the InitManager config. startLoading then has the
 * subclass build webController, reloads the page, attaches the WebView and calls onWebViewReady.
 * Any failure finishes a non-embedded activity and reports through onLoadFailed. Non-embedded
 * screens also get a close button, which the controller's isCloseVisible rechecks, and a retry
 * view shown on page errors, which ControllerWebViewClient triggers by casting its closeListener
 * to this class.
 */
package com.dorrezo.space.code;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorrezo.space.common.notch.NotchScreenManager;
import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.ScreenUtils;
import com.dorrezo.space.common.util.ThreadUtils;
import com.dorrezo.space.common.util.log.DevLog;
import com.dorrezo.space.web.view.CloseButton;

import java.util.Map;

import app.dorrezo.sdk.EmptyCallback;
import app.dorrezo.sdk.InitManager;
import app.dorrezo.sdk.InitResponse;
import app.dorrezo.sdk.Placement;
import app.dorrezo.sdk.PlacementWebController;

public abstract class BaseWebContainer implements EmptyCallback {

    public PlacementWebController webController;
    public final Activity activity;
    /**
     * Stays null until loadPlacementFromIntent runs, and startLoading returns early while it is
     * null.
     */
    public FrameLayout contentContainer = null;
    public String placementId;
    public int placementType;

    public CloseButton closeButton;
    /**
     * Seeded from the placement config, then set true when the controller reports the button
     * visible or when the failure view appears; nothing here sets it back to false.
     */
    public boolean closeVisible = false;
    public View loadFailedView;
    /**
     * When true, failures never finish the activity, no close button is added and
     * onCloseButtonClick does nothing.
     */
    public final boolean isEmbedded;

    public BaseWebContainer(Activity activity, boolean isEmbedded) {
        this.activity = activity;
        this.isEmbedded = isEmbedded;
    }

    /**
     * Called with false for the first load and with true from the retry view.
     */
    public abstract void reloadPage(boolean isOpt);

    public abstract void onLoadFailed(String message);

    public abstract void onWebViewReady();

    public abstract void createWebController();

    /**
     * A missing or empty PlacementId extra leaves placementType and closeVisible at their current
     * values. An unknown id, or no config yet, gives type 0 and closeVisible false.
     */
    public void loadPlacementFromIntent(Intent intent) {
        try {
            contentContainer = new FrameLayout(activity);
            NotchScreenManager.getInstance().setDisplayInNotch(activity);

            placementId = intent.getStringExtra("PlacementId");
            if (!TextUtils.isEmpty(placementId)) {
                Placement placement;
                InitResponse config;
                Map<String, Placement> placements;
                if (!TextUtils.isEmpty(placementId) && (config = InitManager.InstanceHolder.INSTANCE.config) != null
                        && (placements = config.placements) != null) {
                    placement = placements.get(placementId);
                } else {
                    placement = null;
                }
                placementType = placement != null ? placement.type : 0;
                closeVisible = placement != null && placement.closeVisible;
            }
        } catch (Exception exception) {
            if (!isEmbedded) {
                activity.finish();
            }
            onLoadFailed(exception.getMessage());
        }
    }

    public void startLoading() {
        try {
            if (contentContainer == null) {
                return;
            }

            // The controller is created only once, so later calls with a live controller do
            // nothing.
            if (webController == null) {
                createWebController();
                if (webController != null) {
                    // The page load is started first, then the view goes into the container, and
                    // only then is the subclass told it is ready.
                    reloadPage(false);
                    attachWebView();
                    onWebViewReady();
                } else {
                    if (!isEmbedded) {
                        activity.finish();
                    }
                    onLoadFailed("Create webView failed, no webView is available");
                }
            }
        } catch (Exception exception) {
            if (!isEmbedded) {
                activity.finish();
            }
            onLoadFailed(exception.getMessage());
        }
    }

    /**
     * Requires a non-null webController. The WebView is detached from any previous parent first,
     * because a View can have only one parent and addView would throw otherwise.
     */
    public final void attachWebView() {
        if (webController.getWebView().getParent() != null) {
            ((ViewGroup ) (webController.getWebView().getParent())).removeView(webController.getWebView());
        }
        contentContainer.addView(webController.getWebView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        if (!isEmbedded) {
            addCloseButton();
        }
    }

    public final void addCloseButton() {
        if (webController != null) {
            closeButton = new CloseButton(activity);
            // A 36dp square pinned top-right, pushed down by the status bar height so it stays
            // clear of it.
            final FrameLayout.LayoutParams layout = new FrameLayout.LayoutParams(ScreenUtils.dip2px(activity, 36.0F), ScreenUtils.dip2px(activity, 36.0F));
            layout.gravity = Gravity.TOP | Gravity.END;
            layout.topMargin = ScreenUtils.getStatusBarHeight(activity);
            // It starts hidden and only appears once updateCloseButtonVisibility finds the
            // controller allowing it.
            closeButton.setVisibility(View.GONE);

            closeButton.setOnCloseBtnClickListener(this::onCloseButtonClick);
            // Added to the activity's content view rather than contentContainer, so it sits above
            // the WebView.
            activity.addContentView(closeButton, layout);
            scheduleCloseButtonUpdate();
        }
    }

    /**
     * The activity is finished first and the controller released after; embedded containers ignore
     * the click.
     */
    public void onCloseButtonClick() {
        if (!isEmbedded) {
            activity.finish();
            if (webController != null) {
                webController.finishAndRelease();
            }
        }
    }

    public final void onRetryClick(View v) {
        reloadPage(true);
    }
    
    /**
     * Hiding the button does not clear closeVisible, so once shown the flag stays true.
     */
    public final void updateCloseButtonVisibility() {
        if (webController != null && closeButton != null) {
            if (webController.isCloseVisible()) {
                closeVisible = true;
                closeButton.setVisibility(View.VISIBLE);
            } else {
                closeButton.setVisibility(View.GONE);
            }
        }
    }

    // Re-checks the close button's visibility after five seconds
    public final void scheduleCloseButtonUpdate() {
        if (closeButton != null) {
            closeButton.postDelayed(this::updateCloseButtonVisibility, 5000L);
        }
    }

    /**
     * Returns early if the container is embedded, the activity is destroyed, or either the
     * controller or the button is missing. It then hops to the UI thread because the caller may be
     * on another thread.
     */
    public void refreshCloseButton() {

        if (isEmbedded) {
            return;
        }

        if (ContextUtils.isDestroyed(activity)) {
            return;
        }

        if (webController == null || closeButton == null) {
            return;
        }

        ThreadUtils.runOnUiThread(this::updateCloseButtonVisibility);
    }

    /**
     * Has no effect if the failure view was never inflated.
     */
    public void hideLoadFailedView() {
        ThreadUtils.runOnUiThread(() -> {
            if (contentContainer != null && loadFailedView != null) {
                contentContainer.removeView(loadFailedView);
            }
        });
    }

    public void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        // Request code used by FileChooserClient when opening the picker
        if (requestCode != 10000002) {
            return;
        }

        if (webController != null && webController.chromeClient != null) {
            FileChooserClient chromeClient = webController.chromeClient;

            if (intent != null && resultCode == Activity.RESULT_OK) {
                Uri result = intent.getData();
            }

            // The pending callback gets exactly one value, null when the user cancels, and is then
            // cleared so the page can open the chooser again.
            if (chromeClient.filePathCallback != null) {
                Uri[] results = null;
                try {
                    if (resultCode == Activity.RESULT_OK && intent != null) {
                        String dataString = intent.getDataString();
                        ClipData clipData = intent.getClipData();
                        // For a multi-select result, one URI is collected per ClipData item, for
                        // example 3 picked images give a 3-element array.
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }
                        // A non-null data string replaces any ClipData result with a single URI.
                        if (dataString != null) {
                            results = new Uri[] { Uri.parse(dataString) };
                        }
                    }
                } catch (Exception ignored) {

                } catch (Throwable throwable) {
                    chromeClient.filePathCallback.onReceiveValue(null);
                    chromeClient.filePathCallback = null;
                    throw throwable;
                }
                chromeClient.filePathCallback.onReceiveValue(results);
                chromeClient.filePathCallback = null;
            }
        }
    }

    /**
     * Requires contentContainer to be set. The view is inflated once and reused, and
     * remove-then-add keeps a single copy on top of the WebView.
     */
    public final void showLoadFailedView() {
        closeVisible = true;
        if (loadFailedView == null) {
            loadFailedView = LayoutInflater.from(activity).inflate(R.layout.uc_loading_failed_layout, contentContainer, false);
            loadFailedView.setOnClickListener(this::onRetryClick);
        }
        contentContainer.removeView(loadFailedView);
        contentContainer.addView(loadFailedView);
    }

    public void onWebViewError(String error) {
        DevLog.logW("\u02bb onReceivedError: " + placementId + ", msg = " + error);
        ThreadUtils.runOnUiThread(this::showLoadFailedIfActive);
    }

    /**
     * Skips the UI work when the activity is already destroyed.
     */
    public final void showLoadFailedIfActive() {
        if (ContextUtils.isDestroyed(activity)) {
            return;
        }
        showLoadFailedView();
    }
}
