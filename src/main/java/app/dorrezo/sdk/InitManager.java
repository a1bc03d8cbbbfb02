/*
 * Drives SDK start-up through initState (1 idle, 2 initializing, 3 succeeded, 4 failed). initSdk
 * validates the key and checks WebView support on the UI thread, then hands off to an executor for
 * lifecycle, permission, network and device-ID setup. startInit then needs an Activity: without
 * one it leaves initDeferred set, and the lifecycle callback resumes the init when an Activity is
 * created. loadConfigAndInit fetches, decodes and checks the server config, stores it, starts
 * modules and preloads WebViews. If retryInterval is positive, it schedules itself to run again.
 */
package app.dorrezo.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrezo.space.DorrezoError;
import com.dorrezo.space.code.AdPermissionManager;
import com.dorrezo.space.common.DeviceIdsManager;
import com.dorrezo.space.common.DorrezoConfiguration;
import com.dorrezo.space.common.LifeCycleManager;
import com.dorrezo.space.common.ModuleManager;
import com.dorrezo.space.common.receiver.PresentReceiver;
import com.dorrezo.space.common.util.A;
import com.dorrezo.space.common.util.AppUtils;
import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.ExecutorUtils;
import com.dorrezo.space.common.util.Gzip;
import com.dorrezo.space.common.util.SPUtil;
import com.dorrezo.space.common.util.ThreadUtils;
import com.dorrezo.space.common.util.http.HttpResponse;
import com.dorrezo.space.common.util.log.DevLog;
import com.dorrezo.space.common.util.log.LogSettings;
import com.dorrezo.space.component.GService;
import com.dorrezo.space.receiver.NetworkChangeReceiver;
import com.dorrezo.space.web.BaseWebView;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * SDK initialization manager.
 */
public class InitManager {

    /**
     * Set by startInit before it checks for an Activity. Whichever of startInit or the lifecycle
     * callback clears it first continues the init.
     */
    public volatile boolean initDeferred = false;
    /**
     * Kept so that a later registerLifecycleAndIds call can remove the earlier callback before
     * adding a new one.
     */
    private LifeCycleManager.OnActivityLifecycleCallbacks lifecycleCallback;

    /**
     * An atomic test-and-clear under the instance lock. If startInit and onActivityCreated race,
     * the first caller gets true and continues the init, and the second gets false and stops.
     */
    private synchronized boolean takeDeferred() {
        if (!initDeferred) return false;
        initDeferred = false;
        return true;
    }
    // 1 = idle, 2 = initializing, 3 = succeeded, 4 = failed
    public volatile int initState = 1;
    /**
     * Null until a load succeeds with non-empty placements. A failed re-init leaves the previous
     * config in place. ActivityOpenCallback.reloadPage reads it.
     */
    public InitResponse config;

    // ================== Initialization ==================

    public static final class InstanceHolder {
        public static final InitManager INSTANCE = new InitManager();
    }

    /** Start SDK initialization */
    public void initSdk(String sdkKey) {
        // Already ready: notify immediately
        if (initState == 3) {
            // State 3 re-sends success at once, without any network work.
            GSpaceEventDispatcher.notifyInitSuccess();
            return;
        }
        // Duplicate call while initializing
        if (initState == 2) {
            // A call during state 2 only logs; no event is sent.
            DevLog.logW("ʻʼʽʿ SDK has already in init process, please waiting for init result");
            return;
        }
        // sdkKey validation
        if (TextUtils.isEmpty(sdkKey)) {
            // An empty key fails with code 101 and leaves initState unchanged, so a later call
            // with a valid key can still start.
            GSpaceEventDispatcher.notifyInitFailed(new DorrezoError(101, "AppKey is empty"));
            return;
        }
        // Begin async init
        this.initState = 2;
        // State 2 is set before any async work, so repeated calls are turned away from this point
        // on.
        DorrezoConfiguration.setSdkKey(sdkKey);

        // Step 0: WebView availability check
        checkWebViewSupport(supported -> {
            DevLog.logD("InitManager support create WebView: " + supported);
            // The callback runs on the UI thread, so the heavier setup is moved to the executor.
            if (supported) {
                // WebView OK — proceed to registerLifecycleAndIds
                ExecutorUtils.execute(this::registerLifecycleAndIds);
            } else {
                // WebView NOT available — fail init immediately
                initState = 4;
                // Setting state 4 rather than staying in 2 lets a later initSdk call try again.
                GSpaceEventDispatcher.notifyInitFailed(
                        new DorrezoError(109, "WebView is not available on this device"));
            }
        });
    }

    // Result of the WebView availability check
    public interface InitCallback {
        void onResult(boolean success);
    }

    // Step 1: create a BaseWebView on the UI thread to check WebView availability
    public void checkWebViewSupport(InitCallback cb) {
        // The probe WebView is built on the UI thread, where Android expects WebView creation.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView webView;
                try {
                    Application app = ContextUtils.getApplication();
                    webView = new BaseWebView(app);
                } catch (Throwable t) {
                    // Any Throwable from construction counts as no support. The finally block
                    // makes sure the callback still fires even if logging throws.
                    try {
                        DevLog.logW("InitManager create WebView failed: " + t.getMessage());
                    } finally {
                        if (cb != null) cb.onResult(false);
                    }
                    return;
                }
                // The result is reported before the probe is destroyed. A failure in destroy is
                // ignored because the outcome is already sent.
                if (cb != null) cb.onResult(true);
                // Cleanup
                try {
                    webView.destroy();
                } catch (Throwable ignored) {
                }
            }
        });
    }

    // Register activity lifecycle callback and collect device IDs.
    // When IDs are ready, forward initialization to startInit().
    @SuppressWarnings("unused")
    public void registerLifecycleAndIds() {
        // Any Throwable in this setup ends in reportInitError, which sets state 4.
        try {
            Application app = ContextUtils.getApplication();

            // Replaces any callback from an earlier call. It acts only when initDeferred is set,
            // and then removes itself, so it resumes at most one deferred init.
            if (lifecycleCallback != null) {
                LifeCycleManager.removeOnActivityLifecycleCallback(lifecycleCallback);
            }
            lifecycleCallback = new LifeCycleManager.OnActivityLifecycleCallbacks() {
                @Override
                public void onActivityStopped(@NonNull Activity activity) {
                }

                @Override
                public void onActivityStarted(@NonNull Activity activity) {
                }

                @Override
                public void onActivityResumed(@NonNull Activity activity) {
                }

                @Override
                public void onActivityPaused(@NonNull Activity activity) {
                }

                @Override
                public void onActivityDestroyed(@NonNull Activity activity) {
                }

                @Override
                public void onActivityCreated(@NonNull Activity activity,
                                              @Nullable Bundle bundle) {
                    // Resume an init that was deferred for lack of an Activity
                    if (InitManager.this.takeDeferred()) {
                        // Lifecycle callbacks arrive on the main thread, so startInit goes to the
                        // executor. The callback then unregisters itself, so it resumes at most
                        // one init.
                        ExecutorUtils.execute(() -> InitManager.this.startInit());
                        LifeCycleManager.removeOnActivityLifecycleCallback(this);
                    }
                }
            };
            LifeCycleManager.addOnActivityLifecycleCallback(lifecycleCallback);
            int flag = AdPermissionManager.flag;
            AdPermissionManager adPermissionManager = AdPermissionManager.InstanceHolder.INSTANCE;
            adPermissionManager.init(app);
            // Register network listener
            NetworkChangeReceiver.registerNetworkChangeReceiver(app);
            AppUtils.getFirstOpenTime();
            // If IDs are ready, startInit runs on this executor thread. Otherwise a one-shot
            // listener removes itself before calling startInit. It is added before prepareIds, so
            // a result that arrives quickly still finds it.
            if (DeviceIdsManager.isReady()) {
                startInit();
            } else {
                DeviceIdsManager.addListener(new DeviceIdsManager.OnGetIdsFinishedListener() {
                    @Override
                    public void onGetIdsFinished() {
                        DeviceIdsManager.removeListener(this);
                        startInit();
                    }
                });
                DeviceIdsManager.prepareIds(app);
            }
        } catch (Throwable t) {
            reportInitError(t);
        }
    }

    // Runs once device IDs are ready, or when an Activity is created after a deferred init.
    // Validate prerequisites, contact server for config, then bootstrap all modules.
    public final void startInit() {
        try {
            // Set again here because this can be reached from the lifecycle path as well as from
            // initSdk.
            this.initState = 2;
            // An empty host fails with code 108 and state 4.
            if (TextUtils.isEmpty(DorrezoConfiguration.getHost())) {
                this.initState = 4;
                GSpaceEventDispatcher.notifyInitFailed(new DorrezoError(108, "Get init host error"));
                return;
            }
            DorrezoError notFound = null;
            // Set before the Activity check. Example: with no Activity it stays true and this call
            // returns, so the next onActivityCreated claims it. With an Activity, takeDeferred
            // below clears it, unless the lifecycle callback claimed it first, and then that path
            // continues instead.
            this.initDeferred = true;
            // An Activity is required to continue
            if (ContextUtils.getActivity() == null) {
                notFound = new DorrezoError(113, "No Activity");
            }
            // No failure event is sent here. initState stays 2 until an Activity is created and
            // the init resumes.
            if (notFound != null) {
                // Defer until an Activity is created
                DevLog.logW("ʻʼʽʿ Init return: No resumed Activity");
                return;
            }
            if (!takeDeferred()) {
                return;
            }
            loadConfigAndInit();
        } catch (Exception e) {
            DevLog.logW("ʻʼʽʿ Init Failed: ", e);
            reportInitError(e);
        }
    }

    /**
     * Runs on the calling thread, including the blocking network request. The response code is
     * recorded before any error check.
     */
    public final void loadConfigAndInit() {
        try {
            Application app = ContextUtils.getApplication();
            HttpResponse resp = DorrezoApi.init(DorrezoConfiguration.getHost());

            com.dorrezo.space.DorrezoError error = DorrezoErrors.fromInitResponse(resp);

            CacheDirProvider.lastResponseCode = resp.getCode();

            if (error != null) {
                this.initState = 4;
                // A server-side error sets state 4 and passes the raw response along with the
                // error.
                GSpaceEventDispatcher.notifyInitFailed(error, resp);
                return;
            }

            byte[] respBody = resp.getResponse();
            // The body must go through both steps in this order before it parses as JSON. The
            // String uses the platform default charset.
            byte[] decrypted = A.decrypt(respBody);
            String jsonStr = new String(Gzip.unGZip(decrypted));
            InitResponse initResp = InitResponse.parse(jsonStr);

            // 校验 placements
            error = null;
            // Null or empty placements fail with code 104 before anything is stored.
            if (initResp.placements == null || initResp.placements.isEmpty()) {
                error = new com.dorrezo.space.DorrezoError(104, "No placements in config");
            }
            if (error != null) {
                this.initState = 4;
                GSpaceEventDispatcher.notifyInitFailed(error);
                return;
            }

            // 初始化成功
            this.config = initResp;
            // The config is stored before the state becomes 3, so a reader that sees state 3 also
            // finds the config.
            this.initState = 3;

            // okId
            String okid = initResp.okId;
            // okId is stored under the preference key "okid", even when it is null.
            SPUtil.putString(ContextUtils.getApplication(), "okid", okid);
            CacheDirProvider.initReady = true;
            // suDebug
            LogSettings.setSuDebug(initResp.duration == 1);
            // eventNames → EventReporter
            Set<String> eventNames = initResp.eventNames;
            Set<String> registeredEvents = EventReporter.registeredEvents;
            // A null or empty list keeps the previously configured event set; a non-empty one
            // replaces it whole.
            if (eventNames != null && !eventNames.isEmpty()) {
                Set<String> configEvents = EventReporter.configEvents;
                configEvents.clear();
                configEvents.addAll(eventNames);
            }
            startBackgroundServices(app, initResp);
            // mow
            try {
                // Wrapped on its own so a module failure only logs and does not abort init. A
                // missing mowConfig passes null.
                ModuleManager.getInstance().invokeModuleFun("module_mow", "onSdkInitSuccess",
                        initResp.mowConfig != null ? initResp.mowConfig.optString("mhu") : null);
            } catch (Throwable t) {
                DevLog.logW("ʻʼʽʿCall Mow Module init failed: " + t.getMessage());
            }

            // JS 方法
            JsMethodRegistry.registerJsMethods();

            // Web 预加载
            Map<String,Placement> placements = initResp.placements;
            WebViewManager wvm = WebViewManager.InstanceHolder.INSTANCE;
            // Preloads a WebView for each placement in the fresh config.
            wvm.loadWebViews(placements);

            // 注册 PresentReceiver
            PresentReceiver.registerReceiver(app);

            // 通知初始化成功
            GSpaceEventDispatcher.notifyInitSuccess();

        } catch (Throwable t) {
            // A Throwable here sets state 4 through reportInitError, even if config and state 3
            // were already set.
            DevLog.logW("ʻʼʽʿ Internal Init Failed: ", t);
            reportInitError(t);
        }
    }
    public final void startBackgroundServices(Context context, InitResponse config) {
        // Starts the service task and the async task-usage report; these run on each successful
        // load, including re-inits.
        GService.startServiceTask(context);
        OfferTaskManager.reportTaskUsageAsync(context);
        // Schedule SDK re-initialization after configured delay
        if (config.retryInterval > 0) {
            // Example: retryInterval 30 reruns loadConfigAndInit 30 minutes later. A successful
            // rerun calls this method again and schedules the next one, so reloading repeats while
            // the interval stays positive. The WebView, device-ID and Activity checks are not
            // repeated.
            ExecutorUtils.schedule(() -> {
                DevLog.logD("ʻʼʽʿ InitManager ReInit SDK");
                // State 2 during the rerun makes initSdk reject duplicate calls.
                initState = 2;
                loadConfigAndInit();
            }, config.retryInterval, TimeUnit.MINUTES);
        }
    }

    /** Init error reporting */
    public final void reportInitError(@NonNull Throwable t) {
        this.initState = 4;
        // A Throwable with no message yields the text "null " here.
        String msg = t.getMessage() + " ";
        GSpaceEventDispatcher.notifyInitFailed(new DorrezoError(102, "Init occurs exception " + msg));
    }
}
