/*
 * Runs the launch screen: it gates on the privacy dialog, picks a community-first or ad-first
 * path, and ends by opening the guide activity, the community fragment or MainActivity. Control
 * goes from onCreate to afterInject, then processIntentFlow, then startFlow, and from there to
 * showCommunityFragment or startAdCountdown. The ad path posts nextPageTask as a fallback timer
 * and asks SplashAdTimer for an ad. If that is empty, SplashAdHelper is tried through
 * tryShowAdMob, and every ad callback cancels the timer and funnels into tryGoNext or
 * proceedToNextPage. The flags isStarted, isNavigating, isNextPageDone, isAdShown and
 * isCommunityAdding keep each stage from running twice when several callbacks race.
 */
package com.privatra.lite.video.editor.page

import app.deeplink.SchemeManager
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import android.view.View
import androidx.annotation.Keep
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import com.privatra.lite.video.editor.R
import com.privatra.lite.video.editor.ad.SplashAdHelper
import com.privatra.lite.video.editor.ad.AdView as SplashAdTimer
import com.privatra.lite.video.editor.databinding.ActivitySplashBinding
import com.privatra.lite.video.editor.helper.SplashIntentHolder
import com.dordeno.common.retrofitlib.api.appconfig.AppProxy
import com.dordeno.mobile.platform.mediasource.MediaSourceManager
import com.dordeno.vivashow.ad.AdConfigManager
import com.dordeno.vivashow.ad.AdSceneTracker
import com.dordeno.vivashow.ad.AppOpenAdManager
import com.dordeno.vivashow.base.BaseActivity
import com.dordeno.vivashow.config.RemoteConfigAccessor
import com.dordeno.vivashow.eventbus.AppLifeCycleEvent
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.eventbus.NeedBackToHomeEvent
import com.dordeno.vivashow.home.manager.HomeBannerModel
import com.dordeno.vivashow.home.manager.PrivacyAgreementManager
import com.dordeno.vivashow.home.page.MainActivity
import com.dordeno.vivashow.home.page.PrivacyPolicyDialog
import com.dordeno.vivashow.lib.ad.AdApp
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.DateUtils2
import com.dordeno.vivashow.utils.SimCardUtil
import com.dordeno.vivashow.utils.TimingTracker
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.common.service.RetrofitCallback
import com.lorlavia.mobile.common.service.language.ILanguageService
import com.selterel.garvotia.module.service.IAppFrameworkService
import com.selterel.garvotia.module.service.app.IAppLifeCycleService
import appcontext.AppContextHolder
import app.config3.AppConfig
import app.config3.AppPackageUtils
import app.config3.PreferenceHelper
import app.device.DeviceClassUtil
import org.greenrobot.eventbus.Subscribe
import language.LanguageManager
import lifecycle.ActivityLifecycleAdapter
import listener.AppInfo
import listener.ProgressListener
import app.common3.LoadingManager
import app.log.Logger
import app.log.MastLogManager
import network.NetRemoteConfig
import app.json.RemoteConfigManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.min
import kotlin.system.exitProcess

/**
 * The binding is inflated with a null parent and attachToParent false, so the base class owns
 * where the root view goes.
 */
class SplashActivity : BaseActivity<ActivitySplashBinding>({
    ActivitySplashBinding.inflate(it, null, false)
}) {

    // Once set, the onAdShown callback and the delayed close path in tryShowAdMob stop calling
    // tryGoNext.
    private val isAdShown = AtomicBoolean(false)
    // Set only by checkMidStageAdFetched after it refreshes the ad config; showCommunityFragment
    // prefetches an ad only when this is true.
    private var isMidStageAdFetched = false
    // Starts at 5000 ms, is replaced by the remote value in afterInject, then by 1000 ms when the
    // launch carries a push message id.
    private var adWaitTime: Int = 5000
    // Fallback timer posted by startAdCountdown. Every ad outcome removes it, so it only fires
    // when no ad callback has arrived in time. While the ad view is still loading an image it does
    // nothing and leaves navigation to the ad callbacks.
    private val nextPageTask = Runnable {
        Logger.d(tag, "nextPageTask 执行!!!")
        if (!adHelper?.imageLoading!!) {
            isNextPageDone = true
            tryGoNext()
        }
    }
    private var adHelper: SplashAdTimer? = null
    private var adManager: SplashAdHelper? = null
    // Set only by nextPageTask; afterwards onAdViewEmpty, tryShowAdMob and onAdViewSkip return
    // early.
    private var isNextPageDone: Boolean = false
    private var startTime: Long = 0
    // Serves both as the logo fade duration and as the minimum time the splash stays up before a
    // skipped or empty ad lets it leave.
    private var adMinShowTime: Long = 1200
    // Makes startFlow run once, even if processIntentFlow's callback is reached more than once.
    private var isStarted = false
    // The last activity resumed while an ad was active; the delayed close path in tryShowAdMob
    // finishes it.
    private var currentActivity: Activity? = null

    companion object {
        /**
         * The same string is used as the preferences file name and as the key inside it.
         */
        private const val SPKEY_IS_PERSONAL_RO = "spkey_isPersonalRO_V134"

        /**
         * 判断用户是否为个性化广告用户
         */
        @JvmStatic
        fun isPersonalRO(): Boolean = readPersonalRO()

        /**
         * Pads the view by the combined display cutout and status bar insets, then returns the
         * insets unconsumed so child views still receive them.
         */
        @JvmStatic
        fun onApplyInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
            val displayCutout =
                insets.getInsets(WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.statusBars())

            view.setPadding(
                displayCutout.left,
                displayCutout.top,
                displayCutout.right,
                displayCutout.bottom
            )
            return insets
        }

        /**
         * Returns true when the flag was never stored.
         */
        private fun readPersonalRO(): Boolean {
            val prefs = PreferenceHelper.getPrefs(SPKEY_IS_PERSONAL_RO)
            return prefs.getBoolean(SPKEY_IS_PERSONAL_RO, true)
        }
    }

    // Lazy, so the callbacks exist only once startAdCountdown registers them on the ad-first path;
    // onDestroy unregisters them only if they were created.
    private val lifecycleCallbacksLazy = lazy {
        object : ActivityLifecycleAdapter() {
            override fun onActivityResumed(resumed: Activity) {
                // Activities resumed while no ad is active are ignored.
                if (SplashIntentHolder.isAdActive()) {
                    Logger.d(tag, "onActivityResumed ${resumed.localClassName}")
                    currentActivity = resumed
                }
            }
        }
    }

    // The saved language is applied before super.onCreate, so it precedes everything the base
    // class does there.
    override fun onCreate(savedInstanceState: Bundle?) {
        // Ad SDK setup runs on a background dispatcher and is not awaited; the splash flow
        // continues at once.
        GlobalScope.launch(Dispatchers.Default) {
            AdApp.onCreate(AppContextHolder.getContext())
        }

        TimingTracker.recordSplashOnCreate()
        if (UserBehaviorServiceHolder.getUserBehaviorService() != null) {
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(this, "App_Launch", null)
        }
        // A deep-link URI on the launch intent is handed to the framework service if that service
        // is present.
        intent.data?.let {
            ModuleServiceMgr.getService(
                IAppFrameworkService::class.java
            )?.onReceiveAppLinkData(it)
        }
        LanguageManager.applySavedLanguage(this)
        super.onCreate(savedInstanceState)
        SchemeManager.getListener().onActivityCreated(this)

        ViewCompat.setOnApplyWindowInsetsListener(binding.rootView) { view, insets ->
            onApplyInsets(view, insets)
        }

        // Registration happens before the early return below, so the unregister call in onDestroy
        // always has a matching register.
        EventBusModules.getGlobalBus().register(this)
        // When more than one activity is alive the app is already running, so the splash setup is
        // skipped and routing happens at once.
        if (ModuleServiceMgr.getService(IAppLifeCycleService::class.java)
                .allActivities.size > 1
        ) {
            proceedToNextPage()
            return
        }
        // Defaults to 0 when the restart extra is absent.
        AppConfig.runCount = intent.getIntExtra("appCrashCauseRestartTimes", 0)
        DeviceClassUtil.syncYearClass()
        if (UserBehaviorServiceHolder.getUserBehaviorService() != null) {
            UserBehaviorServiceHolder.getUserBehaviorService()
                .onKVEvent(this, "Dev_Launch_Splash_onCreate_v_1_0_0", null)
        }

        // Runs in GlobalScope, so it is not cancelled when this activity is destroyed.
        GlobalScope.launch {
            PrivacyAgreementManager.loadAppContent()
        }

        // Resets the app-open ad's last show time to 0 on every splash launch that gets this far.
        AppOpenAdManager.lastShowTimeMillis = 0L

    }

    override fun onResume() {
        TimingTracker.recordSplashResumeStart()
        super.onResume()
        SchemeManager.getListener().onActivityResumed(this)
        TimingTracker.recordSplashResumeEnd()
        if (UserBehaviorServiceHolder.getUserBehaviorService() != null) {
            UserBehaviorServiceHolder.getUserBehaviorService()
                .onKVEvent(this, "Dev_Launch_Splash_onResume_v_1_0_0", null)
        }
        // While the privacy dialog is still pending, the banners are fetched later from
        // onExitDialogClick instead.
        if (PrivacyAgreementManager.shouldShowPrivacy().not()) {
            refreshHomeBanner()
        }
    }

    // A second press within 2000 ms exits. A first press at t shows the toast; a press at t+1500
    // exits, while one at t+2500 shows the toast again and restarts the window. Because
    // lastBackPressTime starts at 0, the first press always shows the toast.
    override fun onBackPressed() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis()
            toast(R.string.vivashow_home_back_to_exit_tip)
        } else {
            super.onBackPressed()
        }
    }


    override fun onDestroy() {
        if (lifecycleCallbacksLazy.isInitialized()) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacksLazy.value)
            currentActivity = null
        }
        // The ad and the timer tasks are released before the activity goes away, and the community
        // flag is cleared so nothing stays marked as in progress.
        adManager?.releaseAd()
        adHelper?.shutdownTasks()
        isCommunityAdding.set(false)
        super.onDestroy()
        EventBusModules.getGlobalBus().unregister(this)
    }

    /**
     * 隐私弹窗拒绝后点击了确定, 此时应该完全退出应用
     */
    private fun onExitDialogClick(dialog: DialogInterface?, which: Int) {
        // Any button other than positive ends the process. Positive continues into afterInject,
        // which checks showExitDialog again, so the flow goes on only once shouldShowPrivacy
        // returns false.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            finish()
            // The activity is finished first, then the own process is killed, with exitProcess(0)
            // as a further exit.
            Process.killProcess(Process.myPid())

            exitProcess(0)
        }


        afterInject()
        refreshHomeBanner()
    }

    override fun afterInject() {
        // When the privacy dialog is shown the rest waits; the dialog callback calls afterInject
        // again.
        if (showExitDialog()) return

        startTime = System.currentTimeMillis()

        // 开场广告最长等待时间
        val name =
            if (AppConfig.debugEnabled || AppConfig.fromNotification) "debug_splash_ad_wait_time" else "RELEASE_SPLASH_AD_WAIT_TIME"
        // Debug builds and launches from a notification read a separate key; both fall back to
        // 5000 ms.
        adWaitTime = RemoteConfigManager.getInstance().getInt(name, 5000)

        // This must follow the remote read above, because a push message id overrides adWaitTime
        // to 1000 ms.
        val messageId = processPushMessageBundle(intent.extras)

        // 判断app是否已经启动过，如果已经启动，直接退出当前页面(有推送消息时不退出)
        if (!isTaskRoot && TextUtils.isEmpty(messageId) && intent.data == null) {
            finish()
            return
        }
        // initStatus runs before processIntentFlow consults
        // SplashIntentHolder.INSTANCE.isShowGuide.
        processNonTaskRootFlow()
        // Logo动画
        binding.rootView.post { onSplashShown() }

        val launchIntent = intent
        // startFlow runs either at once or after the guide config wait in processIntentFlow.
        processIntentFlow(launchIntent) {
            startFlow()
        }
    }

    // event_message_id is checked before google.message_id, and whichever is non-empty first is
    // returned. Either one shortens adWaitTime to 1000 ms; a null or empty bundle returns null and
    // leaves adWaitTime unchanged.
    private fun processPushMessageBundle(extras: Bundle?): String? {
        if (extras == null || extras.isEmpty) {
            return null
        }

        val smallMessageId = extras.getString("event_message_id")
        if (!TextUtils.isEmpty(smallMessageId)) {
            adWaitTime = 1000
            return smallMessageId
        }

        val messageId = extras.getString("google.message_id")
        if (!TextUtils.isEmpty(messageId)) {
            adWaitTime = 1000
            return messageId
        }

        return null
    }

    private fun processNonTaskRootFlow() {
        SplashIntentHolder.INSTANCE.initStatus()
    }

    private fun processIntentFlow(intent: Intent?, next: () -> Unit) {
        // The launch intent is stored in the holder before any branch, so later holder queries see
        // it.
        SplashIntentHolder.intent = intent
        if (SplashIntentHolder.INSTANCE.isShowGuide) {
            // The loop delays before its first check, so next runs after at least 100 ms and at
            // most about 4000 ms (40 × 100). It runs in lifecycleScope, so next is never called
            // after the activity is destroyed.
            lifecycleScope.launch {
                // 最多等待 4 秒配置就绪，超时也继续
                for (i in 1..40) {
                    delay(100L)
                    if (RemoteConfigAccessor.faceCollectAvailable) {
                        break
                    }
                }
                next()
            }
            return
        }

        next()
    }

    // One fragment instance is created, and its next-click handler is wired only once.
    private val communityFragmentLazy by lazy {
        createCommunityFragment()
    }

    // Caches the first answer, so getAppConfig does not query the holder again.
    private val communityFirstFlagLazy = lazy {
        isCommunityFirst()
    }

    private var lastBackPressTime = 0L
    private var tag = "SplashActivity"
    // Guards proceedToMain so the loading dialog and the ad countdown start only once.
    private var isNavigating = false
    // Claimed with compareAndSet in showCommunityFragment; it is reset on a failed commit and in
    // onDestroy.
    private val isCommunityAdding = AtomicBoolean(false)

    private fun startFlow() {
        if (isStarted) return
        isStarted = true
        Logger.d(tag, "mode is ${RemoteConfigAccessor.getSplashGuideAdModeConfig().mode}")

        // 进入先社区后广告流程
        if (SplashIntentHolder.isCommunityFirstFlow()) {
            showCommunityFragment()
        } else {
            startAdCountdown()
        }
    }

    fun showCommunityFragment() {
        // Outside the SIM regions checked here the community is marked hidden and the flow goes
        // straight to proceedToMain.
        if (!SimCardUtil.isIndiaOrSouthAsia(this)) {
            SplashIntentHolder.markCommunityHidden()
            proceedToMain()
            return
        }

        // 幂等性检查：如果已经在添加或已添加，直接返回
        if (!isCommunityAdding.compareAndSet(false, true)) {
            Logger.d(tag, "Community fragment already added, skip")
            return
        }

        // 检查 Fragment 是否已在管理器中
        if (supportFragmentManager.findFragmentByTag("AdGuideCommunityFragment") != null) {
            Logger.d(tag, "Community fragment found in FragmentManager, skip")
            return
        }

        lifecycleScope.launch {
            // This can suspend for up to 2 s while it waits for the session config.
            checkMidStageAdFetched()

            if (isMidStageAdFetched && SplashIntentHolder.isAdAllowed()) {
                // An ad is prefetched only when none exists yet, using showAd with the true flag,
                // zero time left and no listeners.
                if (adManager == null) {
                    adManager = SplashAdHelper()
                    adManager?.showAd(this@SplashActivity, true, 0, null, null)
                }
            }

            if (SplashIntentHolder.isAdActive()) {
                adManager?.releaseAd()
            }

            Logger.d(
                tag,
                "展示社区时 Splash 页已展示 ${System.currentTimeMillis() - startTime}ms"
            )

            // 再次检查（双重保险）
            if (supportFragmentManager.findFragmentByTag("AdGuideCommunityFragment") == null) {
                try {
                    supportFragmentManager.beginTransaction().apply {
                        setReorderingAllowed(true)
                        add(R.id.frame_content, communityFragmentLazy, "AdGuideCommunityFragment")
                        // commitAllowingStateLoss lets the add go through even after the state has
                        // been saved.
                        commitAllowingStateLoss()
                    }
                } catch (e: IllegalStateException) {
                    Logger.e(tag, "Failed to add Community fragment: ${e.message}")
                    // Clearing the flag lets a later call try to add the fragment again.
                    isCommunityAdding.set(false)
                }
            } else {
                Logger.d(tag, "Community fragment already added in coroutine scope")
            }
        }
    }

    // Reached from saveDeviceId once the device id is known; a successful config response
    // refreshes the ad config.
    private fun getAppConfig() {
        AppProxy.requestAppConfig(object : RetrofitCallback<Map<String, Any>?>() {
            override fun onSuccess(data: Map<String, Any>?) {
                AdConfigManager.refreshConfig()
            }
        })

        // The personal recommendation config is fetched only on the community-first path.
        if (communityFirstFlagLazy.value) {
            AppProxy.getRecommendPersonalConfig()
        }
    }

    private fun isCommunityFirst(): Boolean {
        return SplashIntentHolder.isCommunityFirstFlow()
    }

    private fun createCommunityFragment() = AdGuideCommunityFragment.newInstance()
        .also {
            // Pressing next in the community fragment continues through proceedToMain, which may
            // start the ad countdown.
            it.setOnClickNext {
                proceedToMain()
            }
        }

    // Works out how long to wait for an ad before nextPageTask forces navigation. On the
    // community-first path it is the full adWaitTime. Otherwise the time already spent on the
    // splash is subtracted: with 5000 ms configured and 1800 ms elapsed, the delay is 3200; with
    // 6000 ms elapsed, -1000 is clamped to 0.
    private fun startAdCountdown() {
        Logger.d(tag, "开始依次请求展示 VCM Splash 广告 配置的时间 = $adWaitTime" + "ms")

        // 剩余可以展示广告的时间
        var waitDelay: Long = 0
        if (SplashIntentHolder.isCommunityFirstFlow()) {
            Logger.d(tag, "先社区后广告 社区点 next 请求广告 倒计时 = 配置的时间")
            waitDelay = adWaitTime.toLong()
        } else {
            // Only the ad-first path tracks resumed activities, which the ad close path later
            // finishes.
            application.registerActivityLifecycleCallbacks(lifecycleCallbacksLazy.value)
            Logger.d(
                tag,
                "先广告后社区 进入 Splash 拿到实验组配置后直接请求广告 倒计时 = 配置的时间 - Splash 展示的时间"
            )
            val elapsedMs = System.currentTimeMillis() - startTime
            Logger.d(tag, "Splash 页已展示 ${elapsedMs}ms")
            // 可展示广告剩余时间，负值为0
            waitDelay = adWaitTime - elapsedMs
            if (waitDelay < 0) {
                waitDelay = 0
            }
            Logger.d(tag, "广告请求倒计时 ${waitDelay}ms")
        }
        // The ad view is created before the timer is posted, because nextPageTask reads adHelper.
        adHelper = SplashAdTimer(this, binding.rootView)
        Logger.d(tag, "nextPageTask post start")
        binding.rootView.postDelayed(nextPageTask, waitDelay)
        // The request is posted rather than run inline, so it happens on the next pass of the main
        // thread's message queue, after the fallback timer is queued.
        binding.rootView.post {
            triggerOpenScreenAd()
        }
    }

    // The skip and empty callbacks lead to onAdViewSkip and to the SplashAdHelper fallback; the
    // trigger event is reported on every call.
    private fun triggerOpenScreenAd() {
        adHelper?.requestAd(
            ::onAdViewSkip,
            ::onAdViewEmpty
        )
        val data = HashMap<String, String>(4)
        data["from"] = "splash"
        data["ad_format"] = "openscreen"
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(this, "Ad_Trigger_V122", data)
    }

    // Parses the stored referrer as &-separated key=value pairs and reports them only if
    // utm_source appears anywhere. For example, utm_source=a&utm_medium=b gives {utm_source=a,
    // utm_medium=b}. Pieces that do not split into exactly two parts are dropped, such as k=x=y,
    // or k= once its trailing empty part is removed.
    private fun reportUtmParams() {
        val context = this.applicationContext
        val input = PreferenceHelper.getString("googlePlayRefer", "")
        var utmString: String? = input
        if (!utmString.isNullOrEmpty()) {
            if (utmString.contains("utm_source")) {
                val data = HashMap<String, String>()
                val strBuilder = utmString.split("&".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                for (str in strBuilder) {
                    val array = str.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    if (array.size == 2) {
                        val key = array[0]
                        val value = array[1]
                        Logger.d(tag, "key:$key value:$value")
                        data[key] = value
                    }
                }
                UserBehaviorServiceHolder.getUserBehaviorService()
                    .onKVEvent(context, "Event_Utm_V1_0_0", data)
            }
        }
    }

    // Used when the first ad view has nothing to show. It waits for the session config, then works
    // out how much of the 1200 ms minimum is left: 500 ms spent gives 700, and 1500 ms spent gives
    // 0. That remaining time is handed to tryShowAdMob.
    fun onAdViewEmpty() {
        if (isNextPageDone) {
            return
        }

        lifecycleScope.launch {
            // 等待配置就绪
            checkMidStageAdFetched()

            val timeSpend = abs(System.currentTimeMillis() - startTime)
            var nextPageDelayTime = min(adMinShowTime - timeSpend, adMinShowTime)

            // 已超过最短展示时间，不再等待
            if (timeSpend >= adMinShowTime) {
                nextPageDelayTime = 0
            }
            tryShowAdMob(nextPageDelayTime)
        }
    }

    // Every ad path ends here. While an ad is on screen or the activity is finishing it does
    // nothing, so navigation waits for a later callback.
    private fun tryGoNext() {
        if (adManager?.isAdShowing() == true) {
            return
        }
        if (isFinishing) {
            return
        }
        proceedToNextPage()
    }

    // If the session flag is already set, the ad config is refreshed only on the first call.
    // Otherwise it polls every 100 ms for up to 20 tries and refreshes on the first success. If
    // the flag never turns on, it returns after about 2 s with isMidStageAdFetched still false.
    suspend fun checkMidStageAdFetched() {
        if (RemoteConfigAccessor.sessionFlag) {
            if (!isMidStageAdFetched) {
                AdConfigManager.refreshConfig()
                isMidStageAdFetched = true
            }
            return
        }
        // 最多等待 2 秒
        for (i in 1..20) {
            delay(100L)
            if (RemoteConfigAccessor.sessionFlag) {
                AdConfigManager.refreshConfig()
                isMidStageAdFetched = true
                return
            }
        }
    }

    // Asks SplashAdHelper for the splash ad. When no ad should be shown, or loading fails, the
    // fallback timer is cancelled and the flow moves on at once. A loaded ad also cancels the
    // timer, then waits 5800 ms before closing things down, unless the ad was clicked or the
    // activity is finishing.
    private fun tryShowAdMob(minShowAdTimeLeft: Long) {
        if (isNextPageDone) {
            return
        }

        Logger.i(tag, "tryShowAdMob  minShowAdTimeLeft=$minShowAdTimeLeft")
        if (adManager == null) {
            adManager = SplashAdHelper()
        }

        if (adManager?.shouldShowSplashAd() != true) {
            Logger.i(tag, "shouldShowSplashAd = false")
            Logger.d(tag, "nextPageTask remove not need show AD")
            binding.rootView.removeCallbacks(nextPageTask)
            tryGoNext()
            return
        }

        Logger.i(tag, "loadAd start...")
        AdSceneTracker.reportEnterAdScene("splash", "5")

        adManager?.showAd(this, false, minShowAdTimeLeft, object : AdListener3 {
            override fun onAdLoadStart(adLoadInfo: AdLoadInfo?) {
            }

            override fun onAdLoaded(item: AdItem?, flag: Int) {
            }

            override fun onAdFailedToLoad(code: String, errorMsg: String, item: AdItem?, loaderType: Int) {
                Logger.d(tag, "nextPageTask remove AD load failed")
                binding.rootView.removeCallbacks(nextPageTask)
                tryGoNext()
            }

        }, object : AdListener2() {
            // Only the first shown callback calls tryGoNext; tryGoNext itself returns while
            // adManager reports the ad as showing.
            override fun onAdShown(item: AdItem?) {
                if (isAdShown.get()) {
                    return
                }
                isAdShown.set(true)
                tryGoNext()
            }

            override fun onAdLoaded(adItem: AdItem) {
                Logger.d(tag, "nextPageTask remove AD open")
                binding.rootView.removeCallbacks(nextPageTask)

                // The wait runs on IO, and the checks that follow switch back to Main because they
                // touch activities and views.
                lifecycleScope.launch(Dispatchers.IO) {
                    delay(5800)

                    withContext(Dispatchers.Main) {
                        if (isFinishing) {
                            return@withContext
                        }

                        if (adManager?.isAdClicked() == true) {
                            return@withContext
                        }

                        // 关闭广告期间打开的其他页面
                        if (SplashIntentHolder.isAdActive()) {
                            // The extra 200 ms after finishing another activity runs on the main
                            // dispatcher before the showing state is reset.
                            currentActivity?.let {
                                if (it !is SplashActivity) {
                                    it.finish()
                                    currentActivity = null
                                    delay(200)
                                }
                            }
                        }

                        adManager?.resetAdShowing()

                        if (isAdShown.get()) {
                            return@withContext
                        }

                        isAdShown.set(true)
                        tryGoNext()
                    }
                }
            }

        })
    }

    // Reports at most once per calendar day, keyed on the stored timestamp; 0 means never
    // reported. isFirstOpen is true when no language is set, otherwise it is true only if no
    // community was selected.
    private fun reportFirstOpenDaily() {
        val lastTime = PreferenceHelper.getLong("app_first_open_date", 0L)
        val isSameDay = if (lastTime != 0L) DateUtils2.isToday(lastTime) else false
        if (isSameDay.not()) {
            val isSettingLanguage =
                ModuleServiceMgr.getService(ILanguageService::class.java)
                    .isSettingLanguage(this)
            val hasSelectCommunity =
                PreferenceHelper.getBoolean("select_community_flag", false)
            val isFirstOpenApp =
                if (!isSettingLanguage) {
                    true
                } else {
                    !hasSelectCommunity
                }

            val data = HashMap<String, String>()
            data["isFirstOpen"] = isFirstOpenApp.toString()
            // from_push is true when a message id is present, and false when there are no extras
            // or the tab extra is missing (-1). With a tab extra other than -1 and no message id,
            // from_push is left out.
            if (intent != null && intent.extras != null) {
                val bundle = intent.extras
                val messageId = bundle?.getString("google.message_id")
                if (!TextUtils.isEmpty(messageId)) {
                    data["from_push"] = "true"
                } else {
                    val tab = intent.extras?.getInt("tab", -1)
                    if (tab == -1) {
                        data["from_push"] = "false"
                    }
                }
            } else {
                data["from_push"] = "false"
            }
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                this,
                "APP_First_Open_Daily_V1_0_0",
                data
            )
            PreferenceHelper.putLong("app_first_open_date", System.currentTimeMillis())
        }
    }

    // With a stored id the config is requested at once. Otherwise a listener waits for a non-empty
    // id, persists it with its side values, reports, and then removes itself, so later progress
    // calls after the first success are not handled.
    private fun initDeviceId() {
        val deviceId = PreferenceHelper.getString("device_id", "")
        Logger.d("splash deviceId=", "" + deviceId)
        if (TextUtils.isEmpty(deviceId)) {
            AppInfo.addListener(object : ProgressListener() {
                override fun onProgress(what: Int) {
                    val deviceId = AppInfo.getDeviceId()
                    if (deviceId!!.isEmpty()) {
                        return
                    }
                    MediaSourceManager.getInstance().reportSource()
                    saveDeviceId(deviceId)
                    PreferenceHelper.putString("device_id", deviceId)
                    PreferenceHelper.putLong(
                        "device_id_not_digest",
                        AppInfo.getDeviceIdNotDigest()
                    )
                    // The register time is treated as hours and subtracted from now: a value of 2
                    // stores now minus 7,200,000 ms.
                    PreferenceHelper.putLong(
                        "device_register_time", System.currentTimeMillis() - AppInfo.getRegisterTime() * 60L * 60L * 1000
                    )
                    UserBehaviorServiceHolder.getUserBehaviorService().onAliyunUpdateUserAccount(
                        applicationContext, "", AppInfo.getDeviceIdNotDigest()
                    )
                    reportUtmParams()
                    // Reported only when progress code 2 arrives for a user who is not new; step
                    // is whole minutes since first install, so 90,000 ms gives 1.
                    if (what == 2 && !AppInfo.getIsNewUser()) {
                        val date = System.currentTimeMillis()
                        val appContext = AppContextHolder.appContext
                        val diffValue =
                            date - AppPackageUtils.getFirstInstallTime(appContext, appContext.packageName)
                        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                            applicationContext,
                            "Server_New_User",
                            hashMapOf("step" to (diffValue / (1000 * 60)).toInt().toString())
                        )
                    }
                    AppInfo.removeListener(this)
                }
            })
            AppInfo.requestDeviceId()
        } else {
            saveDeviceId(deviceId!!)
        }
    }

    // Runs from a rootView post, so the logo exists when the fade from 0.2 to 1.0 starts; the fade
    // lasts adMinShowTime.
    private fun onSplashShown() {
        val animator = ObjectAnimator.ofFloat(binding.logoImage, "alpha", 0.2f, 1.0f)
        animator.setDuration(adMinShowTime)
        animator.start()
        initDeviceId()
        MastLogManager.init(application, false)
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(this, "APP_Splash_Enter_V1_0_0", null)

        reportFirstOpenDaily()
        recordFirstEnterSplash()
    }

    // Runs only when the launch time is negative; the first-enter time is then reported and stored
    // in its own preferences file.
    private fun recordFirstEnterSplash() {
        val launchTime = AppInfo.getLaunchTime()
        if (launchTime < 0L) {
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                this,
                "ad_placement_target_start_time",
                hashMapOf("startTime" to System.currentTimeMillis().toString())
            )
            PreferenceHelper.getPrefs("sp_key_app_first_enter_splash_time")
                .putLong("sp_key_app_first_enter_splash_time", System.currentTimeMillis())
        }
    }

    private fun saveDeviceId(str: String) {
        // The device id is set before getAppConfig so the config request can carry it.
        NetRemoteConfig.getInstance().setDeviceId(str)
        getAppConfig()
    }

    // Returns true and shows the dialog when privacy consent is still needed; onExitDialogClick
    // then decides whether to exit or continue.
    private fun showExitDialog(): Boolean {
        if (PrivacyAgreementManager.shouldShowPrivacy().not()) {
            return false
        }

        val itemOrDefault = PrivacyAgreementManager.getItemOrDefault()
        PrivacyPolicyDialog(this, itemOrDefault, ::onExitDialogClick).show()
        return true
    }


    private fun refreshHomeBanner() {
        HomeBannerModel.startRequestBanner()
        HomeBannerModel.startRequestTopBanner()
        HomeBannerModel.requestFeedTopic()
    }

    private fun proceedToMain() {
        // The guide check comes before the isNavigating guard, so the guide activity can open even
        // if navigation already began.
        if (SplashIntentHolder.isGuideRequired()) {
            startActivity(Intent(this, AdGuideActivity::class.java))
            finish()
            return
        }
        if (isNavigating) return
        isNavigating = true
        // The loading dialog stays up until proceedToNextPage dismisses it.
        LoadingManager.showLoading(this, null, false)
        startAdCountdown()
    }

    // Routing order: guide activity first, then the community fragment, then the main page. A
    // missing language service only finishes the splash.
    private fun proceedToNextPage() {
        LoadingManager.dismissLoading()
        if (SplashIntentHolder.shouldShowGuide()) {
            startActivity(Intent(this, AdGuideActivity::class.java))
            finish()
            return
        }
        if (SplashIntentHolder.shouldOpenCommunity()) {
            showCommunityFragment()
            return
        }

        val languageService = ModuleServiceMgr.getService(ILanguageService::class.java)
        if (languageService == null) {
            Logger.e("SplashActivity", "ILanguageService is null")
            finish()
            return
        }
        openMainPage()
    }

    private fun openMainPage() {
        val intent = Intent(this@SplashActivity, MainActivity::class.java)
        // The launch data URI is copied into MainActivity's intent, which has none of its own.
        intent.fillIn(getIntent(), Intent.FILL_IN_DATA)
        startActivity(intent)
        finish()
        // The event is posted after finish, so subscribers get it once MainActivity has been
        // started.
        EventBusModules.getGlobalBus().post(NeedBackToHomeEvent.newInstance("splash"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result for this activity's own request code closes the splash, while 16061 closes it
        // only when the result is RESULT_CANCELED.
        if (requestCode == this.requestCode) {
            finish()
            return
        }
        if (requestCode == 16061 && resultCode == Activity.RESULT_CANCELED) {
            finish()
        }
    }

    private val requestCode = 2734

    // @Keep keeps this subscriber method from being stripped. On returning to the foreground with
    // an ad still marked as showing, the showing state is cleared and the flow moves on, since no
    // close callback will come.
    @Keep
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAppLifeCycleEvent(appLifeCycleEvent: AppLifeCycleEvent) {
        Logger.d(tag, "onAppLifeCycleEvent: $appLifeCycleEvent")
        if (!appLifeCycleEvent.isMoveToBackground) {
            Logger.d(tag, "isFinishing: $isFinishing helper.isAdClicked() ${adManager?.isAdClicked() ?: false}")
            if (!isFinishing && adManager?.isAdShowing() == true) {
                adManager?.resetAdShowing()
                tryGoNext()
            }
        }
    }

    // The fallback timer is removed before the done check, so a skip always cancels it. With 400
    // ms spent the next page opens 800 ms later, and with 1500 ms it opens at once. This path
    // calls proceedToNextPage directly, without the checks in tryGoNext.
    private fun onAdViewSkip() {
        Logger.d(tag, "nextPageTask remove VCM AD skip")
        binding.rootView.removeCallbacks(nextPageTask)
        if (isNextPageDone) {
            return
        }

        val currentTime = System.currentTimeMillis()
        val timeSpend = abs(currentTime - startTime)
        Logger.i(tag, "onAdViewSkip  timeSpend=$timeSpend")

        if (timeSpend >= adMinShowTime) {
            Logger.i(tag, "onAdViewSkip  nextPage >>")
            proceedToNextPage()
        } else {
            val timeLeft = min(adMinShowTime - timeSpend, adMinShowTime)
            Logger.i(tag, "onAdViewSkip  nextPage >> timeLeft=$timeLeft")
            binding.rootView.postDelayed({
                proceedToNextPage()
            }, timeLeft)
        }
    }
}
