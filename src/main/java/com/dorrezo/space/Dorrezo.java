/*
 * Static entry point to the SDK that checks state in shared singletons and hands the work to them:
 * InitManager holds init state and the placement config, WebViewManager and WebViewManager2 hold
 * page controllers, IconLoader holds icon state, and PlacementManager opens pages. Init runs on a
 * background executor, and only when InitManager reaches state 3 do reward queries, payouts and
 * task notices go ahead; before that they fail at once with error 105. Icon calls look up the
 * placement by id in the init config, so init must finish before loadIcon, and loadIcon must
 * succeed before showIcon. Opening a page or building a fragment passes a type code to
 * PlacementManager: 1 for offer wall, 0 for interactive and 2 for GSpace. Outcomes reach the
 * caller through GSpaceEventDispatcher callbacks, not through return values, except for the
 * readiness checks, showIcon and the fragment builders.
 */
package com.dorrezo.space;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Keep;

import com.dorrezo.space.code.PlacementManager;
import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.ExecutorUtils;
import com.dorrezo.space.common.util.NetworkUtils;
import com.dorrezo.space.common.util.SPUtil;
import com.dorrezo.space.common.util.log.DevLog;
import com.dorrezo.space.common.util.log.LogSettings;
import com.dorrezo.space.component.DorrezoWebFragment;
import com.dorrezo.space.web.JsMethods;
import com.dorrezo.space.web.utils.WebUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import app.dorrezo.sdk.DorrezoApi;
import app.dorrezo.sdk.EventReporter;
import app.dorrezo.sdk.GSpaceEventDispatcher;
import app.dorrezo.sdk.IconLoader;
import app.dorrezo.sdk.InitManager;
import app.dorrezo.sdk.InitResponse;
import app.dorrezo.sdk.Placement;
import app.dorrezo.sdk.PlacementWebController;
import app.dorrezo.sdk.RewardQueryHelper;
import app.dorrezo.sdk.RewardsRequestHelper;
import app.dorrezo.sdk.WebLauncher;
import app.dorrezo.sdk.WebViewManager;
import app.dorrezo.sdk.WebViewManager2;

/**
 * Dorrezo SDK 公共接口
 */
@Keep
public class Dorrezo {

    public static final int FROM_PUBLISHER = 1;
    public static final int FROM_SDK = 0;

    /**
     * Runs init on the calling thread with no already-initialized check; initSDK is the entry
     * point that adds that check and moves the work off the caller's thread.
     */
    public static void initSDKInternal(String appKey) {
        InitManager.InstanceHolder.INSTANCE.initSdk(appKey);
    }

    /**
     * 初始化SDK
     */
    public static void initSDK(String appKey) {
        // An SDK that is already initialized fires the success callback again at once, so a second
        // caller still hears about success, and no second init is started.
        if (isInit()) {
            GSpaceEventDispatcher.notifyInitSuccess();
            return;
        }
        // Init is queued on ExecutorUtils so the caller does not wait for it; success or failure
        // comes back later through the listener set with setListener.
        ExecutorUtils.execute(() -> initSDKInternal(appKey));
    }

    /**
     * 是否初始化完成
     */
    public static boolean isInit() {
        // Only state 3 counts as done; any other value, including one seen while init is still
        // running, reads as not initialized.
        return InitManager.InstanceHolder.INSTANCE.initState == 3;
    }

    /**
     * 广告位是否准备完成
     */
    public static boolean isGSpaceReady(String placementId) {
        // isGSpaceReady, isInteractiveReady and isOfferWallReady all make this same WebViewManager
        // check, so readiness is tracked by placement id and not by page type.
        return WebViewManager.InstanceHolder.INSTANCE.isWebViewReady(placementId);
    }

    /**
     * Check if interactive placement is ready.
     */
    public static boolean isInteractiveReady(String placementId) {
        return WebViewManager.InstanceHolder.INSTANCE.isWebViewReady(placementId);
    }

    /**
     * 查询奖励信息
     */
    public static void queryRewards(QueryRewardsCallback callback) {
        // Same guard as payout, notifyPubTaskCompleted, queryGSpaceRewards and payoutGSpaceReward:
        // error 105 goes to the given callback through the dispatcher and no request is sent.
        if (!isInit()) {
            DorrezoError error = new DorrezoError(105,
                    "Config error, cause not initialized or init failed");
            GSpaceEventDispatcher.notifyRewardsError(callback, error);
            return;
        }
        RewardsRequestHelper.queryRewards(callback);
    }

    /**
     * 奖励兑换
     * Exchange rewards for real money.
     */
    public static void payout(PayoutCallback callback) {
        if (!isInit()) {
            DorrezoError error = new DorrezoError(105,
                    "Config error, cause not initialized or init failed");
            GSpaceEventDispatcher.notifyPayoutError(callback, error);
            return;
        }
        RewardsRequestHelper.requestPayout(callback);
    }

    /**
     * 查询是否有Icon广告数据
     */
    public static boolean isIconReady(String placementId) {
        return IconLoader.isIconReady(placementId);
    }

    /**
     * 预加载Icon广告
     * 已准备好则直接回调准备成功，否则加载广告
     */
    public static void loadIcon(String placementId) {
        Map<String, Boolean> shownStates = IconLoader.iconReadyMap;
        try {
            // The load event is reported before any check, so calls that go on to fail are counted
            // too.
            EventReporter.report(placementId, "loadBanner");
            InitResponse config;
            Map<String, Placement> placements;
            Placement placement;
            // The placement comes from the init config. An empty id, a missing config or a missing
            // placements map all leave it null and lead to error 112; for example, a call made
            // before init finishes gets 112.
            if (!TextUtils.isEmpty(placementId) && (config = InitManager.InstanceHolder.INSTANCE.config) != null
                    && (placements = config.placements) != null) {
                placement = placements.get(placementId);
            } else {
                placement = null;
            }
            DorrezoError error;
            if (placement == null) {
                error = new DorrezoError(112, String.format("Get Placement %1s Empty", placementId));
            } else {
                // A placement with an empty template fails with 114. Otherwise there are three
                // paths: an icon that is already ready fires the ready callback at once, a
                // placement IconLoader reports as no-fill returns with no callback, and any other
                // starts an async load whose result is reported by IconLoader.
                if (!TextUtils.isEmpty(placement.template)) {
                    if (placement.iconReady) {
                        GSpaceEventDispatcher.notifyIconReady(placementId);
                        return;
                    }
                    if (IconLoader.isNoFill(placement)) {
                        return;
                    }
                    IconLoader.loadIconAsync(placement);
                    return;
                }
                error = new DorrezoError(114, String.format("Get Placement %1s tml Empty", placementId));
            }
            GSpaceEventDispatcher.notifyIconLoadFailed(placementId, error);
        } catch (Exception e) {
            // Any exception on the way is turned into a load failure with code 204, and the
            // exception message is added after the text.
            GSpaceEventDispatcher.notifyIconLoadFailed(placementId, new DorrezoError(204,
                    String.format("Icon %1s load no fill ", placementId).concat("" + e.getMessage())));
        }
    }

    /**
     * 显示已加载的Icon广告
     * 未准备好时回调展示失败并返回null
     */
    public static View showIcon(String placementId) {
        Map<String, Boolean> shownStates = IconLoader.iconReadyMap;
        try {
            DorrezoError error;
            // The network check comes first. When offline, the call fails with 207 and the show
            // event is not reported.
            if (!NetworkUtils.isNetworkAvailable()) {
                error = new DorrezoError(207, String.format("Icon %1s show failed, network error", placementId));
            } else {
                EventReporter.report(placementId, "showBanner");
                InitResponse config;
                Map<String, Placement> placements;
                Placement placement;
                if (!TextUtils.isEmpty(placementId) && (config = InitManager.InstanceHolder.INSTANCE.config) != null
                        && (placements = config.placements) != null) {
                    placement = placements.get(placementId);
                } else {
                    placement = null;
                }
                if (placement == null) {
                    error = new DorrezoError(112, String.format("Get Placement %1s Empty", placementId));
                } else {
                    // Only a placement whose iconReady flag is set can be shown; otherwise the
                    // call fails with 205.
                    if (placement.iconReady) {
                        // A null entry means this placement has not been shown before in this
                        // process, because the next step adds an entry. On that first show, a
                        // placement with loadType 2 has its WebView refreshed in WebViewManager.
                        if (shownStates.get(placementId) == null && placement.loadType == 2) {
                            WebViewManager.InstanceHolder.INSTANCE.refreshWebView(placementId, false);
                        }
                        // Only whether the key is present matters to the check above, so storing
                        // FALSE still stops that refresh on later shows.
                        shownStates.put(placementId, Boolean.FALSE);
                        // IconLoader.iconCache holds one controller per placement id. It is built
                        // on first show with the application context and flagged as an icon, and
                        // later shows reuse it.
                        Map<String, PlacementWebController> iconViews = IconLoader.iconCache;
                        if (!iconViews.containsKey(placementId)) {
                            PlacementWebController controller =
                                    new PlacementWebController(ContextUtils.getApplication(), placementId);
                            controller.isIcon = true;
                            iconViews.put(placementId, controller);
                        }
                        PlacementWebController controller = iconViews.get(placementId);
                        controller.refreshPlacement(false);
                        // The ready flag is cleared after the refresh, so a second showIcon
                        // without a new loadIcon fails with 205.
                        placement.iconReady = false;
                        // The caller receives the controller's WebView to put in its own layout.
                        // Every failure path instead fires the show-failed callback and returns
                        // null.
                        return controller.getWebView();
                    }
                    error = new DorrezoError(205,
                            String.format("Icon %1s show failed ", placementId).concat(" not Ready."));
                }
            }
            GSpaceEventDispatcher.notifyIconShowFailed(placementId, error);
            return null;
        } catch (Exception e) {
            // An exception gives code 206 with its message added, and the method still returns
            // null.
            GSpaceEventDispatcher.notifyIconShowFailed(placementId, new DorrezoError(206,
                    String.format("Icon %1s show failed ", placementId).concat("" + e.getMessage())));
            return null;
        }
    }

    /**
     * 判断offer wall是否有数据
     */
    public static boolean isOfferWallReady(String placementId) {
        return WebViewManager.InstanceHolder.INSTANCE.isWebViewReady(placementId);
    }

    /**
     * 跳转到offer wall 页面
     */
    public static void openOfferWall(String placementId) {
        openOfferWall(placementId, null);
    }

    public static void notifyPubTaskCompleted(String taskId, PubTaskNotifyCallback callback) {
        notifyPubTaskCompleted(taskId, null, callback);
    }

    public static void notifyPubTaskCompleted(String taskId, Map<String, Object> metadata, PubTaskNotifyCallback callback) {
        // Init is checked before the task id. Before init the code is 105; after init, a null or
        // empty id gives 503. Both errors go to the callback with the taskId as passed.
        if (!isInit()) {
            DorrezoError error = new DorrezoError(105, "Config error, cause not initialized or init failed");
            GSpaceEventDispatcher.notifyCompleteTasksError(taskId, callback, error);
            return;
        }
        if (TextUtils.isEmpty(taskId)) {
            DorrezoError error = new DorrezoError(503, "Complete tasks failed: taskId is required");
            GSpaceEventDispatcher.notifyCompleteTasksError(taskId, callback, error);
            return;
        }
        RewardQueryHelper.completeTasks(taskId, metadata, callback);
    }


    /**
     * 跳转到offer wall 页面并显示
     */
    public static void openOfferWall(String placementId, String args) {
        PlacementManager manager = PlacementManager.Singleton;
        try {
            // 正在打开中则忽略重复调用
            AtomicBoolean opening = manager.loadingStates.get(placementId);
            if (opening != null && opening.get()) {
                return;
            }
            EventReporter.report(placementId, "openOfferWall");
            // Type 1 selects the offer wall. Any exception thrown while reporting or opening
            // becomes error 402.
            manager.openPlacement(placementId, args, 1);
        } catch (Exception e) {
            GSpaceEventDispatcher.notifyOfferWallOpenFailed(placementId, new DorrezoError(402,
                    String.format("OfferWall %1s show failed ", placementId).concat("" + e.getMessage())));
        }
    }

    /**
     * 跳转到Interactive 页面
     */
    public static void openInteractive(String placementId) {
        openInteractive(placementId, null);
    }

    /**
     * 跳转到Interactive 页面
     * args - 前端页面回传参数
     */
    public static void openInteractive(String placementId, String args) {
        PlacementManager manager = PlacementManager.Singleton;
        try {
            // The same duplicate-open guard as openOfferWall, checked against the same
            // per-placement map.
            AtomicBoolean opening = manager.loadingStates.get(placementId);
            if (opening != null && opening.get()) {
                return;
            }
            EventReporter.report(placementId, "openInteractive");
            // Type 0 selects interactive; exceptions become error 302.
            manager.openPlacement(placementId, args, 0);
        } catch (Exception e) {
            GSpaceEventDispatcher.notifyInteractiveOpenFailed(placementId, new DorrezoError(302,
                    String.format("Interactive %1s show failed ", placementId).concat("" + e.getMessage())));
        }
    }

    /**
     * 注册回调
     */
    public static void setListener(DorrezoListener listener) {
        // Only one listener is held, and a later call replaces the one set before.
        GSpaceEventDispatcher.listener = listener;
    }

    /**
     * 打开WebView(外跳)加载指定URL
     *
     * @param url 要加载的URL地址
     */
    public static void openWebView(String url) {
        // A null or empty URL is ignored with no callback.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // 使用WebViewLauncher统一处理WebView打开
        WebLauncher.open(1, "", url);
    }


    /**
     * 跳转到UserCenter 页面
     */
    public static void openGSpace(String placementId) {
        openGSpace(placementId, null);
    }

    /**
     * 跳转到UserCenter 页面
     * args - 前端页面回传参数
     */
    public static void openGSpace(String placementId, String args) {
        PlacementManager manager = PlacementManager.Singleton;
        try {
            // The same duplicate-open guard, shared with the other open methods through the same
            // map.
            AtomicBoolean opening = manager.loadingStates.get(placementId);
            if (opening != null && opening.get()) {
                return;
            }
            EventReporter.report(placementId, "openGSpace");
            // Type 2 selects GSpace; exceptions become error 602.
            manager.openPlacement(placementId, args, 2);
        } catch (Exception e) {
            GSpaceEventDispatcher.notifyOfferWallOpenFailed(placementId, new DorrezoError(602,
                    String.format("UserCenter %1s show failed ", placementId).concat("" + e.getMessage())));
        }
    }

    /**
     * 作为Fragment 展示
     */
    public static DorrezoWebFragment showOfferWallInFragment(String placementId) {
        return showOfferWallInFragment(placementId, null);
    }

    /**
     * 作为Fragment 展示
     */
    public static DorrezoWebFragment showOfferWallInFragment(String placementId, String args) {
        // The fragment builders use the same type codes as the open methods but skip the loading
        // guard and the try/catch, so any exception from createFragment reaches the caller.
        PlacementManager manager = PlacementManager.Singleton;
        EventReporter.report(placementId, "showOfferWallInFragment");
        return manager.createFragment(placementId, args, 1);
    }

    /**
     * 作为Fragment 展示
     */
    public static DorrezoWebFragment showInteractiveInFragment(String placementId) {
        return showInteractiveInFragment(placementId, null);
    }

    /**
     * 作为Fragment 展示
     */
    public static DorrezoWebFragment showInteractiveInFragment(String placementId, String args) {
        PlacementManager manager = PlacementManager.Singleton;
        EventReporter.report(placementId, "showInteractiveInFragment");
        return manager.createFragment(placementId, args, 0);
    }

    /**
     * 作为Fragment 展示
     */
    public static DorrezoWebFragment showGSpaceInFragment(String placementId) {
        return showGSpaceInFragment(placementId, null);
    }

    /**
     * 作为Fragment 展示
     */
    public static DorrezoWebFragment showGSpaceInFragment(String placementId, String args) {
        PlacementManager manager = PlacementManager.Singleton;
        EventReporter.report(placementId, "showGSpaceInFragment");
        return manager.createFragment(placementId, args, 2);
    }

    /**
     * 注册用户ID
     */
    public static void setUserId(String userId) {
        // The id is saved under "cdid" before DorrezoApi.reportCdid is queued on the executor, so
        // the write comes before the report is scheduled.
        SPUtil.putString(ContextUtils.getApplication(), "cdid", userId);
        ExecutorUtils.execute(DorrezoApi::reportCdid);
    }

    /**
     * 查询用户ID
     */
    public static String getUserId() {
        return SPUtil.getString(ContextUtils.getApplication(), "cdid");
    }

    /**
     * 设置调试开关
     *
     * @param enable true-开启，false-关闭
     */
    public static void debug(boolean enable) {
        LogSettings.setDebugEnabled(enable);
    }

    /**
     * 获取SDK版本号
     */
    public static String getVersion() {
        // The version is a fixed literal that does not depend on init or config.
        return "3.1.2";
    }

    /**
     * 设置用户隐私许可，true 代表同意
     */
    public static void setUserConsent(boolean userConsent) {
        DevLog.logD("\u02bc\u02bd\u02c8 setUserConsent: " + userConsent);
        // Both answers are written, so getUserConsent reflects the latest choice.
        SPUtil.putString(ContextUtils.getApplication(), "user_privacy", userConsent ? "1" : "0");
        // The same event name goes to every controller in both managers, and null entries are
        // skipped. Pages that are already open are told of the change, so they do not need to
        // reload.
        String action = userConsent ? "privacy.accept" : "privacy.deny";
        WebViewManager webViewManager = WebViewManager.InstanceHolder.INSTANCE;
        if (!webViewManager.webViews.isEmpty()) {
            for (PlacementWebController controller : webViewManager.webViews.values()) {
                if (controller == null) {
                    continue;
                }
                WebUtils.reportWvEvent(controller, action);
            }
        }
        // WebViewManager2 keeps its own map of controllers apart from WebViewManager, so both maps
        // must be walked for every open page to get the event.
        WebViewManager2 webViewManager2 = WebViewManager2.ManagerHolder.INSTANCE;
        if (!webViewManager2.webViewMap.isEmpty()) {
            for (PlacementWebController controller : webViewManager2.webViewMap.values()) {
                if (controller == null) {
                    continue;
                }
                WebUtils.reportWvEvent(controller, action);
            }
        }
    }

    /**
     * 获取隐私权益，默认false
     */
    public static boolean getUserConsent() {
        // Only the stored string "1" counts as consent. A missing value or "0" gives false, so the
        // answer is false until setUserConsent is first called.
        String userConsent = SPUtil.getString(ContextUtils.getApplication(), "user_privacy");
        return TextUtils.equals("1", userConsent);
    }

    /**
     * 混淆方法：@Keep标签避免混淆
     * 接口回调，SDK与外部交互
     */

    @Keep
    public interface PubTaskNotifyCallback {

        /**
         * 奖励接口调用成功
         */
        void onPubTaskNotifySuccess(String taskId);

        /**
         * 奖励接口调用失败
         */
        void onPubTaskNotifyError(String taskId, DorrezoError dorrezoError);
    }

    /**
     * 混淆方法：@Keep标签避免混淆
     * 接口回调，SDK与外部交互
     * reward数据解析
     */

    @Keep
    public interface QueryRewardsCallback {

        /**
         * 奖励接口调用成功
         */
        void onGetRewards(DorrezoReward reward);

        /**
         * 奖励接口调用失败
         */
        void onGetRewardsError(DorrezoError dorrezoError);
    }

    /**
     * 混淆方法：@Keep标签避免混淆
     * 接口回调，SDK与外部交互
     * 用于payout的callback处理
     */
    @Keep
    public interface PayoutCallback {

        /**
         * payout处理回调
         *
         * @param amount     成功兑换的奖励数
         */
        void onPayout(int amount);

        /**
         * payout失败回调
         */
        void onPayoutError(DorrezoError dorrezoError);
    }

    /**
     * The single instance set through setListener is kept in GSpaceEventDispatcher.listener; each
     * method matches one of the notify calls made in this class or in the classes it hands work
     * to.
     */
    @Keep
    public interface DorrezoListener {
        /**
         * SDK初始化成功
         */
        void onInitSuccess();

        /**
         * SDK初始化失败
         *
         * @param dorrezoError 错误原因
         */
        void onInitFailed(DorrezoError dorrezoError);

        /**
         * 广告位准备成功
         *
         * @param placementId 广告位ID
         */
        void onIconReady(String placementId);

        /**
         * Icon加载失败时回调
         *
         * @param placementId 广告位ID
         * @param dorrezoError 加载失败原因
         */
        void onIconLoadFailed(String placementId, DorrezoError dorrezoError);

        /**
         * Icon点击事件
         *
         * @param placementId 广告位ID
         */
        void onIconClick(String placementId);

        /**
         * Icon展示失败回调
         *
         * @param placementId 广告位ID
         * @param dorrezoError 展示失败原因
         */
        void onIconShowFailed(String placementId, DorrezoError dorrezoError);

        /**
         * Offer wall开始跳转回调
         */
        void onOfferWallOpen(String placementId);

        /**
         * Interactive开始跳转回调
         *
         * @param placementId 广告位id
         */
        void onInteractiveOpen(String placementId);

        /**
         * GSpace开始跳转回调
         */
        void onGSpaceOpen(String placementId);

        /**
         * OfferWall跳转回调
         *
         * @param dorrezoError 失败原因
         */
        void onOfferWallOpenFailed(String placementId, DorrezoError dorrezoError);

        /**
         * Interactive跳转回调
         *
         * @param dorrezoError 失败原因
         */
        void onInteractiveOpenFailed(String placementId, DorrezoError dorrezoError);

        void onGSpaceOpenFailed(String placementId, DorrezoError dorrezoError);

        /**
         * OfferWall关闭回调
         */
        void onOfferWallClose(String placementId);

        /**
         * Interactive关闭回调
         */
        void onInteractiveClose(String placementId);

        void onGSpaceClose(String placementId);

        /**
         * 用户在页面中的UI交互
         *
         * @param placementId 广告位ID
         * @param type        交互点
         */
        void onUserInteraction(String placementId, String type);
    }

    @Keep
    public static class UserInteraction {
        public static final String INTERACTIVE_CLICK = "INTERACTIVE_CLICK";
        public static final String INTERACTIVE_PLAY = "INTERACTIVE_PLAY";
        public static final String OFFER_WALL_GET_TASK = "OFFER_WALL_GET_TASK";
        public static final String OFFER_WALL_SHOW_DETAIL = "OFFER_WALL_SHOW_DETAIL";
        public static final String PRIVACY_ACCEPT = "PRIVACY_ACCEPT";
        public static final String PRIVACY_DENY = "PRIVACY_DENY";
    }

    /**
     * 用户账户信息查询
     */
    public static void queryGSpaceRewards(QueryGSpaceRewardsCallback callback) {
        // Init guard with error 105, sent to the GSpace rewards callback instead of the plain
        // rewards one.
        if (!isInit()) {
            DorrezoError error = new DorrezoError(
                    105,
                    "Config error, cause not initialized or init failed");
            GSpaceEventDispatcher.notifyGSpaceRewardsError(callback, error);
            return;
        }
        RewardQueryHelper.queryRewards(callback);
    }

    @Keep
    public interface QueryGSpaceRewardsCallback {

        /**
         * 奖励接口调用成功
         */
        void onGetGSpaceRewards(GSpaceReward reward);

        /**
         * 奖励接口调用失败
         */
        void onGetGSpaceRewardsError(DorrezoError dorrezoError);
    }

    /**
     * GSpace 奖励兑换
     */
    public static void payoutGSpaceReward(List<GSpaceReward.GSpaceOrder> orderList,
                                          GSpaceRewardPayoutCallback callback) {
        payoutGSpaceReward(orderList, null, callback);
    }

    public static void payoutGSpaceReward(List<GSpaceReward.GSpaceOrder> orderList,
                                          Map<String, Object> metadata,
                                          GSpaceRewardPayoutCallback callback) {
        if (!isInit()) {
            DorrezoError error = new DorrezoError(
                    105,
                    "Config error, cause not initialized or init failed");
            GSpaceEventDispatcher.notifyGSpacePayoutError(callback, error);
            return;
        }

        // 检查订单列表基本格式
        if (orderList == null || orderList.isEmpty()) {
            // Checked only after the init guard. A null or empty list fails with 505, and the
            // orders in the list are not checked here.
            DorrezoError error = new DorrezoError(
                    505,
                    "Do UserCenter payout failed: orderList is required");
            GSpaceEventDispatcher.notifyGSpacePayoutError(callback, error);
            return;
        }

        // Metadata may be null, as the two-argument overload passes it on.
        RewardQueryHelper.payoutRewards(orderList, metadata, callback);
    }

    @Keep
    public interface GSpaceRewardPayoutCallback {
        void onGSpaceRewardPayoutSuccess();

        void onGSpaceRewardPayoutError(DorrezoError dorrezoError);
    }

    /**
     * 注册自定义JS方法
     */
    public static void addJsMethod(String method, DorrezoContext dorrezoContext) {
        // Registers dorrezoContext as the handler for the JS method with this name.
        JsMethods.addJsMethodHandler(method, dorrezoContext);
    }
}
