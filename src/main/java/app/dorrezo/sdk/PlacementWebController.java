package app.dorrezo.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dorrezo.space.code.BaseWebContainer;
import com.dorrezo.space.code.ControllerWebViewClient;
import com.dorrezo.space.code.FileChooserClient;
import com.dorrezo.space.common.DeviceIdsManager;
import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.IOUtils;
import com.dorrezo.space.common.util.ThreadUtils;
import com.dorrezo.space.common.util.log.DevLog;
import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.ControllerStatus;
import com.dorrezo.space.web.GJsBridge;
import com.dorrezo.space.web.utils.WebUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** Web controller that loads and manages the page of a single placement. */
public class PlacementWebController extends BaseWebController {

  public final String placementId;
  public final Placement placementConfig;
  public final FileChooserClient chromeClient;
  public int retryCount = 0;
  public boolean isDataLoaded = false;
  public boolean isPreload;
  public String currentUrl;
  public boolean pendingLoad;
  public boolean isPermanent = false;
  /** The controller shows a placement as an icon (banner) view. */
  public boolean isIcon = false;
  /** The arguments the host passed when it opened the placement; the page reads them. */
  public String bundle;
  /**
   * Always cast to BaseWebContainer where it is used, so only such instances may be assigned.
   */
  public EmptyCallback closeListener;
  /**
   * Set once wv.resume has been reported for the current resume, so setJsLoaded does not report it
   * a second time.
   */
  public final AtomicBoolean resumeReported = new AtomicBoolean(false);
  /**
   * A pending request to report app.fragment; it is consumed at the next JS load.
   */
  public final AtomicBoolean fragmentReported = new AtomicBoolean(false);
  public final AtomicBoolean isDestroyed = new AtomicBoolean(false);

  public PlacementWebController(Context context, String placementId) {
    super(context);
    this.placementId = placementId;
    this.placementConfig = PlacementResolver.InstanceHolder.instance.findPlacement(placementId);
    this.setWebViewClient(new ControllerWebViewClient(this));
    this.chromeClient = new FileChooserClient();
    this.setWebChromeClient(chromeClient);
    this.addJavascriptInterface(new GJsBridge(this, 0));
  }

  @Override
  public void close() {
    super.close();
    if (closeListener != null) {
      BaseWebContainer container = (BaseWebContainer) closeListener;
      // Only a standalone container finishes its activity; an embedded one keeps its host alive.
      if (!container.isEmbedded) {
        container.activity.finish();
        if (container.webController != null) {
          container.webController.finishAndRelease();
        }
      }
    }
  }

  public void release() {
    // Idempotent: once destroyed, later calls do nothing.
    if (isDestroyed.get()) {
      return;
    }
    mStatus = ControllerStatus.INVISIBLE;
    setJsLoaded(false);
    isDataLoaded = false;
    ShakeDetector.InstanceHolder.INSTANCE.removeController(this);
    // Permanent controllers skip the closed callback and the page refresh.
    if (!this.isPermanent) {
      Placement placement = this.placementConfig;
      if (placement != null) {
        String placementId = placement.id;
        int model = placement.model;
        GSpaceEventDispatcher.handleCallbackClosed(placementId, model);
        WebViewManager webViewManager = WebViewManager.InstanceHolder.INSTANCE;
        String configId = this.placementConfig.id;
        // Only refresh when the manager holds an entry for this placement.
        if (webViewManager.webViews.containsKey(configId)
            && webViewManager.webViews.get(configId) != null) {
          webViewManager.refreshWebView(configId, false);
        }
      }
    }
    isDestroyed.set(true);
  }

  @Override
  public void setJsLoaded(boolean jsLoaded) {
    super.setJsLoaded(jsLoaded);
    if (!jsLoaded) {
      return;
    }
    // Covers the case where onResume ran before the JS finished loading.
    if (this.mStatus == ControllerStatus.RESUME && !resumeReported.get()) {
      WebUtils.reportWvEvent(this, "wv.resume");
      resumeReported.set(true);
    }
    if (fragmentReported.get()) {
      WebUtils.reportWvEvent(this, "app.fragment");
      fragmentReported.set(false);
    }
    // Clears history on the UI thread so back navigation cannot return to the page before the
    // load.
    ThreadUtils.runOnUiThread(mWebView::clearHistory);
    if (closeListener != null) {
      ((BaseWebContainer) closeListener).hideLoadFailedView();
    }
  }

  public void refreshPlacement(boolean fromHtmlSource) {
    if (placementConfig == null) {
      return;
    }
    // Clears the error state so the fresh load is not treated as failed.
    if (mStatus == ControllerStatus.PAGER_ERROR) {
      mStatus = ControllerStatus.INVISIBLE;
    }
    if (placementConfig.type == 1) {
      mWebView.setBackgroundColor(Color.TRANSPARENT);
    }
    loadPlacementOnUi(fromHtmlSource);
  }

  public final void loadPlacementOnUi(boolean fromHtmlSource) {
    ThreadUtils.runOnUiThread(() -> loadPlacementInternal(fromHtmlSource));
  }

  public final void scheduleReload() {
    // Retries only pending loads with pageType 1. Delays grow by 5 s per retry (5, 10 and 15 s); a
    // fourth call resets the counter and the pending flag.
    if (!pendingLoad || placementConfig.pageType != 1) {
      return;
    }
    retryCount++;
    if (retryCount > 3) {
      retryCount = 0;
      pendingLoad = false;
      return;
    }
    ThreadUtils.runOnUiThreadDelayed(
        () -> refreshPlacement(pendingLoad), (long) retryCount * 5000);
  }

  @Override
  public void dataLoaded() {
    super.dataLoaded();
    isDataLoaded = true;
  }

  public void finishAndRelease() {
    release();
    if (isDestroyed.get()) {
      return;
    }
    if (placementConfig != null) {
      String placementId = placementConfig.id;
      int model = placementConfig.model;
      GSpaceEventDispatcher.handleCallbackClosed(placementId, model);
    }
    isDestroyed.set(true);
  }

  public final void loadPlacementInternal(boolean fromHtmlSource) {
    try {
      String link;
      // A preloaded controller loads the template, otherwise the link.
      if (isPreload) {
        link = placementConfig.template;
      } else {
        link = placementConfig.link;
      }
      boolean hasQueryParam = UrlParamUtils.hasQueryParam(link, "did");
      if (!hasQueryParam && PrivacyPermissionUtils.isAdIdAllowed()) {
        DevLog.logW("ˉ loadPlacement has did, placement id: " + placementConfig.id);
        Application application = ContextUtils.getApplication();
        String okId = null;
        if (TextUtils.isEmpty(okId)) {
          okId = DeviceIdsManager.getGaid(application);
        }
        if (!TextUtils.isEmpty(okId)) {
          // Written back into the config so later loads see did already present and skip this
          // step.
          link = UrlParamUtils.appendQueryParam(link, "did", okId);
          if (isPreload) {
            placementConfig.template = link;
          } else {
            placementConfig.link = link;
          }
        }
      }
      String cacheDir = CacheDirProvider.getPath();
      String path = TextUtils.isEmpty(link) ? null : URI.create(link).getPath();
      // The cache file path mirrors the URL path under the cache directory.
      File file = new File(cacheDir + File.separator + path);
      boolean fileExists = file.exists();

      if (fileExists) {
        String htmlContent = IOUtils.toString(file);
        if (!TextUtils.isEmpty(htmlContent)) {
          // The link is used as the base URL so relative resources resolve as they would over the
          // network.
          mWebView.loadDataWithBaseURL(link, htmlContent, "text/html", "utf-8", null);
          return;
        }
      }
      loadUrl(link);
      // Set only on the network path, which scheduleReload depends on; a cached load returns
      // before this line.
      pendingLoad = fromHtmlSource;
    } catch (Exception e) {
      DevLog.logE("ˉ loadPlacementInternal error, placement id: " + placementConfig.id, e);
    }
  }

  public boolean isPagerError() {
    return this.mStatus == ControllerStatus.PAGER_ERROR;
  }

  @Override
  public void onResume(Activity activity) {
    mStatus = ControllerStatus.RESUME;
    // Weak reference, so the chrome client does not keep a finished activity alive.
    chromeClient.activityRef = new WeakReference<>(activity);
    if (isJsLoaded) {
      WebUtils.reportWvEvent(this, "wv.resume");
      resumeReported.set(true);
    } else {
      resumeReported.set(false);
    }
    String id = this.placementId;
    ConcurrentHashMap<String, PlaySession> sessions = PlayTimeTracker.activeSessions;
    DevLog.logD("\u02bd\u02be\u02bf onResume pid: " + id);
    if (TextUtils.isEmpty(id)) {
      return;
    }
    long elapsedRealtime = SystemClock.elapsedRealtime();
    // Replaces any earlier session for this placement. elapsedRealtime is monotonic, so wall-clock
    // changes do not skew play time.
    sessions.put(id, new PlaySession(elapsedRealtime, elapsedRealtime));
  }

  @Override
  public void setCloseVisible(boolean visible) {
    super.setCloseVisible(visible);
    if (closeListener != null) {
      ((BaseWebContainer) closeListener).refreshCloseButton();
    }
  }
}
