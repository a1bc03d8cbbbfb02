/*
 * App is the process's Application class: attachBaseContext resets the startup timer, installs
 * split support, starts MMKV, separates WebView data per process, and queues a one-time
 * startup-cost report to the main looper. onCreate registers a process-wide foreground/background
 * observer, then runs each SDK and service setup in a fixed order through
 * TimingTracker.measureRunnable, with a few moved onto coroutines. The companion object holds
 * process-wide state (startTime, trimCount) and builds the notification PendingIntents that reopen
 * SplashActivity. Later callbacks install a global RxJava error handler, stop the finalizer
 * watchdog, and report low-memory and trim-memory events to the behaviour service.
 */
package com.privatra.lite.video.editor

import android.app.ActivityManager
import android.app.Application
import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.Handler
import android.os.Process
import android.text.TextUtils
import android.webkit.WebView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import app.config3.AppConfig
import app.config3.AppConfig2
import app.analytics3.KvEventListener
import app.request2.DateInfo
import app.request2.RequestCallback
import network.NetRemoteConfig
import java.util.Locale
import http.core.HttpCore
import app.config3.AppPackageUtils
import app.config3.PreferenceHelper
import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory
import com.bytedance.sdk.open.tiktok.TikTokOpenConfig
import com.google.android.play.core.splitcompat.SplitCompat
import com.google.firebase.FirebaseApp
import com.privatra.lite.video.editor.helper.OnlineTimeManager
import com.privatra.lite.video.editor.page.SplashActivity
import com.dordeno.mobile.component.oss.OssUpload
import com.dordeno.vivashow.base.BaseApp
import com.dordeno.vivashow.lib.ad.AdApp
import com.dordeno.vivashow.lib.ad.utils.AdStateHolder
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.router.v2.ModuleServiceV2
import com.dordeno.vivashow.utils.TimingTracker
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.dordeno.jallarix.common.UserBehaviorLog
import com.tencent.mmkv.MMKV
import com.lorlavia.mobile.common.service.language.ILanguageService
import com.lorlavia.mobile.tools.service.tool.editor.IEditorService
import com.selterel.module.app.fragment.UserBehaviorLogInitializer
import com.selterel.garvotia.module.service.IAppNotLazyFrameworkService
import com.selterel.garvotia.module.service.notification.INotificationService
import com.selterel.garvotia.module.service.notification.push.NotificationMessage
import com.selterel.garvotia.module.service.notification.push.PushMsgIntent
import com.elnerex.mobile.h5api.util.H5Log
import crash.XCrashManager as CrashManager
import framework.FrameworkUtil
import install.InstallUtils
import io.reactivex.exceptions.UndeliverableException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import activitytrack.ActivityTracker
import app.log.Logger
import app.log.MastLogManager
import app.database.DbManager
import templatedb.TemplateDbManager
import org.json.JSONException
import org.json.JSONObject
import io.reactivex.plugins.RxJavaPlugins
import app.json.RemoteConfigManager
import appcontext.AppContextHolder
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.Method

class App : BaseApp() {

    /**
     * Companion members are process-wide, so every App instance and every caller of the static
     * helpers shares startTime and trimCount.
     */
    companion object {
        const val TAG: String = "mAstLiteApp"
        const val MAIN_PACKAGE_NAME: String = "com.privatra.lite.video.editor"

        /**
         * Set in attachBaseContext and read by the startup-cost runnable posted there, giving the
         * time from that point to the first main-looper turn after startup.
         */
        var startTime = 0L
        /**
         * Counts onTrimMemory calls for the whole process lifetime and is never reset, which caps
         * how many trim events get reported.
         */
        var trimCount = 0

        /**
         * Random negative request code for notification pending intents.
         */
        fun generateRequestCode(): Int {
            // The code is random * 1e6 + 1e6 truncated and negated, so it lies in (-2000000,
            // -1000000]; for example 0.25 gives 1250000 and then -1250000.
            val random = Math.random()
            val base = 1000000.0
            return -(random * base + base).toInt()
        }

        /** QVLifeCycle: nothing is left to set up at that step. */
        @JvmStatic fun noopCallback() {
        }

        /** Forwards behavior events to CrashManager; failures are ignored. */
        @JvmStatic fun trackEvent(event: String?, params: Map<String, String>?) {
            try {
                CrashManager.onCrashEvent(event, params)
                CrashManager.onAnrEvent(event, params)
            } catch (e: Exception) {
            }
        }

        /**
         * Builds a PendingIntent that relaunches SplashActivity with the push message's fields as
         * extras, and stores the message id in BaseApp.globalString as a side effect.
         */
        @JvmStatic fun createNotificationPendingIntent(
            context: Context?,
            data: PushMsgIntent,
            message: NotificationMessage?
        ): PendingIntent {
            val intent = Intent(context, SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addCategory("android.intent.category.LAUNCHER")
            val requestCode: Int
            if (!TextUtils.isEmpty(data.event)) {
                intent.putExtra("event_todo_code", data.todoCode)
                intent.putExtra("event_todo_content", data.todoContent)
                intent.putExtra("event_message_id", data.msgId)
                intent.putExtra("unique_messageid", data.strXYMsgId)
                intent.putExtra("xy_message_tag", data.msgTag)
                intent.putExtra("message_type", data.messageType)
                // Each call gets a new random request code, so two notifications rarely resolve to
                // the same PendingIntent and one's extras do not replace another's.
                requestCode = generateRequestCode()
                BaseApp.globalString = data.strXYMsgId
            } else {
                intent.putExtra("event_todo_code", data.todoCode)
                intent.putExtra("event_todo_content", data.todoContent)
                intent.putExtra("event_message_id", data.msgId)
                intent.putExtra("message_type", data.messageType)
                requestCode = generateRequestCode()
                BaseApp.globalString = data.strXYMsgId
            }
            // Below Android 12 FLAG_UPDATE_CURRENT refreshes the extras; on Android 12 and up,
            // where a mutability flag is required, FLAG_IMMUTABLE is used instead.
            return PendingIntent.getActivity(
                context,
                requestCode,
                intent,
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_IMMUTABLE
            )
        }
    }


    /**
     * Runs before onCreate, so anything here must not depend on services set up there; MMKV and
     * the WebView suffix are done this early so later code finds them ready.
     */
    override fun attachBaseContext(base: Context) {
        val gPTimingCompute: TimingTracker = TimingTracker
        // The base time is reset before super.attachBaseContext so later TimingTracker stages
        // measure from the very start of the process.
        TimingTracker.resetBaseTime()
        super.attachBaseContext(base)
        AppContextHolder.init(this)
        TimingTracker.recordSuperAttach()
        // SplitCompat must be installed in attachBaseContext so code and resources from installed
        // split modules are reachable from the start.
        SplitCompat.install(this)
        gPTimingCompute.measureRunnable("MMKV.initialize") {
            MMKV.initialize(base)
        }
        // The WebView data suffix has to be set before any WebView is created in this process, so
        // it is applied here as well as in onCreate.
        gPTimingCompute.measureRunnable("WebView.set01") {
            applyWebViewDataSuffix()
        }
        startTime = System.currentTimeMillis()
        // The posted runnable runs only once the main thread has finished its current work, so
        // allStartTime covers attachBaseContext, onCreate and whatever ran before this message.
        Handler(mainLooper).post {
            val allStartTime = System.currentTimeMillis() - startTime
            Logger.debug("AppApp", "cost =$allStartTime")
            // Only costs from 10 to 20000 ms inclusive are reported; shorter or longer values are
            // treated as outliers and dropped, including their debug log.
            if (allStartTime in 10..20000) {
                try {
                    val params = HashMap<String, String>()
                    params["allCost"] = java.lang.String.valueOf(allStartTime)
                    // allCostInt is the cost in whole hundreds of milliseconds, for example 1234
                    // ms gives 12.
                    params["allCostInt"] = java.lang.String.valueOf(allStartTime / 100)

                    // A positive started-activity count from ActivityTracker marks a foreground
                    // launch; only then is the cost saved, so the saved cost key keeps the last
                    // foreground value across background starts.
                    if (ActivityTracker.getInstance().startedCount > 0) {
                        params["mode"] = "Foreground"
                        PreferenceHelper.prefs("sp_key_last_start_cost_timev118")
                            .putLong("sp_key_last_start_cost_timev118", allStartTime)
                        PreferenceHelper.prefs("sp_key_last_start_mode_118")
                            .putString("sp_key_last_start_mode_118", "Foreground")
                        if (ActivityTracker.getInstance().getTopActivity()?.get() != null) {
                            params["page"] =
                                ActivityTracker.getInstance().getTopActivity()!!.get()!!.localClassName
                        }
                        Logger.debug(
                            "AppApp",
                            "前台启动 cost =$allStartTime"
                        )
                    } else {
                        params["mode"] = "Background"
                        PreferenceHelper.prefs("sp_key_last_start_mode_118")
                            .putString("sp_key_last_start_mode_118", "Background")
                        Logger.debug(
                            "AppApp",
                            "后台启动 cost =$allStartTime"
                        )
                    }
                    // mode2 comes from the system's process importance rather than
                    // ActivityTracker, so the two modes can disagree, for instance on a locked
                    // screen.
                    params["mode2"] =
                        if (isAppForeground()) "Foreground" else "Background"

                    UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                        base,
                        "Dev_EVENT_APP_START_COST_V1_2_1",
                        params
                    )
                } catch (e: Exception) {
                    Logger.debug(
                        "AppApp",
                        "Exception e =${e.localizedMessage}"
                    )
                }
                Logger.debug("AppApp", "cost =$allStartTime")
            }
        }
    }

    /**
     * Every getSharedPreferences call on the application is answered by the store
     * MmkvManager.init(false) returns; the !! throws if that lookup returns null.
     */
    override fun getSharedPreferences(name: String, mode: Int): SharedPreferences {
        return MmkvManager.init(false)
            .getSharedPreferences(name, mode)!!
    }

    /**
     * Gives WebView its own data directory in processes other than the main one.
     */
    private fun applyWebViewDataSuffix() {
        val processName = getProcessNameCompat()
        // The data suffix is applied only on Android 9 and up, and only when the process name
        // matches neither the main package constant nor the runtime package name, that is, in
        // secondary processes.
        if (MAIN_PACKAGE_NAME != processName && packageName != processName && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!processName.isNullOrEmpty()) {
                WebView.setDataDirectorySuffix(processName)
            } else {
                // With no process name the suffix falls back to the last two digits of the clock,
                // from dir_0 to dir_99, for example a time ending in 1234567 gives dir_67.
                WebView.setDataDirectorySuffix("dir_" + System.currentTimeMillis() % 100)
            }
        }
    }

    /**
     * On Android 9 and up the name comes directly from the platform; otherwise it scans running
     * processes for this pid, returning null when the list is unavailable and an empty string when
     * no entry matches.
     */
    private fun getProcessNameCompat(): String? {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName()
        }

        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = activityManager.runningAppProcesses
            ?: return null

        for (processInfo in runningAppProcesses) {
            if (processInfo.pid == Process.myPid()) {
                return processInfo.processName
            }
        }

        return ""
    }

    /**
     * Reports foreground only when the screen is not keyguard-locked and this pid is listed with
     * IMPORTANCE_FOREGROUND; a missing process list or missing entry counts as background.
     */
    private fun isAppForeground(): Boolean {
        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        if (keyguardManager.inKeyguardRestrictedInputMode()) {
            return false
        }
        val myPid = Process.myPid()
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = activityManager.runningAppProcesses ?: return false
        val processInfo = runningAppProcesses.firstOrNull { it.pid == myPid } ?: return false
        return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
    }

    private fun loadAbTest() {
        // Reads the stored A/B JSON object and, if it parses to at least one key, hands the keys
        // and values to RemoteConfigManager as overrides.
        val abTestData = PreferenceHelper.getString("vcm_abtest_data", "")
        Logger.info("SplashActivity", "abTestData = $abTestData")
        if (!TextUtils.isEmpty(abTestData)) {
            val map = HashMap<String, Any>()
            try {
                val json = JSONObject(abTestData)
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // getString turns non-string values into text, so {"a":"1","b":2} becomes a to
                    // "1" and b to "2"; a parse error keeps whatever keys were read before it.
                    map[key] = json.getString(key)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            if (map.isNotEmpty()) {
                RemoteConfigManager.getInstance().setOverrides(map)
            }
        }
    }

    private fun initNotLazyServices() {
        ModuleServiceMgr.getService(IAppNotLazyFrameworkService::class.java)?.init()
        ModuleServiceMgr.getService(ILanguageService::class.java)?.init()
    }

    /**
     * Steps run in a fixed order: framework context and release flags first, then crash handling,
     * databases, module services, lifecycle tracking, notification, upload, engine and TikTok
     * setup, and finally the Rx handler and watchdog changes.
     */
    override fun onCreate() {
        TimingTracker.recordAttachToCreate()
        super.onCreate()

        // ProcessLifecycleOwner reports onStart when the first activity starts and onStop shortly
        // after the last one stops, so these callbacks track the whole app rather than single
        // screens.
        ProcessLifecycleOwner.get().lifecycle.addObserver(object : DefaultLifecycleObserver {
            var foregroundStartTime = 0L

            override fun onStart(owner: LifecycleOwner) {
                super.onStart(owner)
                Logger.info("onKeyEvent", "进入前台")
                // Online time is tracked only while OnlineTimeManager reports the install as
                // within a day; otherwise foregroundStartTime stays 0 and onStop adds nothing.
                if (OnlineTimeManager.isInstalledWithinDay()) {
                    foregroundStartTime = System.currentTimeMillis()
                }
            }

            override fun onStop(owner: LifecycleOwner) {
                val statusMessage = AdStateHolder.statusMessage
                Logger.info("onKeyEvent", "进入后台 此时 $statusMessage 广告展示 ${AdStateHolder.adState.first}")
                // When the ad state's first flag is set at the moment the app leaves the
                // foreground, an event records the ad type and position that were showing.
                if (AdStateHolder.adState.first) {
                    UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                        this@App,
                        "app_background_ad_show",
                        hashMapOf(
                            "adType" to AdStateHolder.adState.second.toString(),
                            "adPosition" to AdStateHolder.statusMessage
                        )
                    )
                }
                // The start time is reset to 0 after adding the session length, so a second onStop
                // without a new onStart adds nothing twice.
                if (foregroundStartTime > 0) {
                    OnlineTimeManager.addOnlineTime(System.currentTimeMillis() - foregroundStartTime)
                    foregroundStartTime = 0
                }
                super.onStop(owner)
            }
        })

        val gPTimingCompute: TimingTracker = TimingTracker

        gPTimingCompute.measureRunnable("WebView.set02") {
            applyWebViewDataSuffix()
        }

        // The A/B overrides load on a background dispatcher and may finish after onCreate returns,
        // so early remote-config reads can still see values without overrides.
        CoroutineScope(Dispatchers.Default).launch {
            gPTimingCompute.measureRunnable("initVCMABTest") {
                loadAbTest()
            }
        }

        // This sets AppConfig.isDebug to false before initCrashManager reads it for H5Log, so the
        // order of these two steps matters.
        gPTimingCompute.measureRunnable("FrameworkUtil.setContextxxx") {
            initFrameworkContext()
        }

        gPTimingCompute.measureRunnable("HttpCore.init", CoreSdkInitTask())

        // Dispatchers.Main queues this block instead of running it inline, so logging setup
        // happens after onCreate returns, after the App_Open event below has been sent.
        CoroutineScope(Dispatchers.Main).launch {
            gPTimingCompute.measureRunnable("UserBehaviourInit.init") {
                UserBehaviorLogInitializer.initLogging(this@App)
            }
        }

        // One start timestamp is shared by the crash, activity-register and TikTok steps so their
        // debug logs show elapsed time from the same point.
        val start = System.currentTimeMillis()
        gPTimingCompute.measureRunnable("CrashManager.init") {
            initCrashManager(start)
        }

        gPTimingCompute.measureRunnable("CrashCallback", BehaviorListenerInitTask())

        gPTimingCompute.measureRunnable("initOpenHelper01") {
            DbManager.getInstance().init()
        }

        // Firebase starts on the IO dispatcher and is not awaited, so code running during onCreate
        // cannot count on FirebaseApp being ready.
        CoroutineScope(Dispatchers.IO).launch {
            FirebaseApp.initializeApp(this@App.applicationContext)
        }

        gPTimingCompute.measureRunnable(" ModuleServiceV2.init") {
            ModuleServiceV2.init(this)
        }

        gPTimingCompute.measureRunnable(" initOldModuleService") {
            initNotLazyServices()
        }


        gPTimingCompute.measureRunnable("initOpenHelper02") {
            TemplateDbManager().init()
        }

        gPTimingCompute.measureRunnable("FrameworkUtil.prepare()") {
            FrameworkUtil.prepare()
        }

        gPTimingCompute.measureRunnable("registerActivityLifecycleCallbacks") {
            initActivityRegister(start)
        }

        gPTimingCompute.measureRunnable("QVLifeCycle", NoopCallbackTask())

        applicationContext
        PreferenceHelper.setReferPage("userbehivor_referpage")

        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(this, "App_Open_V1_0_0", HashMap())

        gPTimingCompute.measureRunnable("INotificationServiceWork", NotificationCallbackInitTask())

        gPTimingCompute.measureRunnable("XYUploadManager.init") {
            initUploadManager()
        }
        gPTimingCompute.measureRunnable("syscLoadEngineSdk", EngineInitTask())
        gPTimingCompute.measureRunnable("TikTokOpenApiFactory.init") {
            initTikTok(start)
        }
        // Runs after FrameworkUtil is set up, because the install-time lookup reads the context
        // held there.
        recordFirstOpenTime()

        // Installed near the end of onCreate; Rx errors that cannot be delivered before this point
        // are not seen by handleRxError.
        setupRxErrorHandler()
        disableFinalizerWatchdog()
        TimingTracker.recordAttachBaseContextEnd()

        AdApp.initViewModelStore(this)
    }

    /**
     * Fixes the build flags to release values: no debug logging, no test or beta environment, a
     * fixed channel and product id.
     */
    private fun initFrameworkContext() {
        FrameworkUtil.setContext(this)
        Logger.debugEnabled = false
        AppConfig.isDebug = false
        AppConfig.isTestEnvironment = false
        AppConfig.isBetaVersion = false
        AppConfig.channel = "googleplay"
        AppConfig.productId = "10003301"
    }

    /**
     * The HTTP layer's app key is the manifest's JallaRix_AppKey (8 digits); its events go to the
     * behaviour log.
     */
    fun initHttpCore() {
        val config = DateInfo()
        config.dateCode = AppConfig2.getString(this, "JallaRix_AppKey", "")
        // enabled follows AppConfig.isDebug, which initFrameworkContext has set to false.
        config.enabled = AppConfig.isDebug
        config.environment = KvEventListener { key, map ->
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(applicationContext, key, map)
        }
        HttpCore.init(this, config)
        // Every API path is served by the release server of NetRemoteConfig (the local server
        // when app.server.url is set).
        HttpCore.setRequestListener { _ ->
            RequestCallback.ServerConfig(NetRemoteConfig.getInstance().releaseBaseUrl, Locale.getDefault().country)
        }
    }

    /**
     * CrashManager.init gets false as its second argument, and H5Log debug output follows the same
     * release flag.
     */
    private fun initCrashManager(start: Long) {
        CrashManager.init(this, false)
        H5Log.setDebug(AppConfig.isDebug)
        H5Log.setListener(H5LogForwarder())
        Logger.debug(TAG, "FrameworkUtil.prepare timestamp:" + (System.currentTimeMillis() - start))
    }

    private fun initActivityRegister(start: Long) {
        registerActivityLifecycleCallbacks(ActivityTracker.getInstance())
        Logger.debug(TAG, "initActivityRegister timestamp:" + (System.currentTimeMillis() - start))
    }

    fun initNotificationCallback() {
        val service = ModuleServiceMgr.getService(INotificationService::class.java)
        service?.init(this)
        // The same nullable service gets init first and then the callback; when the service is not
        // registered both calls are skipped.
        service?.setPendingIntentCallback(NotificationPendingIntentCallback())
    }

    private fun initUploadManager() {
        OssUpload.initManager(this) { eventId, map ->
            Logger.info("MidComponentFileUpload", "$eventId ---- $map")
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(applicationContext, eventId, map)
        }
    }

    /**
     * The load state is set to false before the load starts, so a caller never sees a load from an
     * earlier run as still finished.
     */
    fun initEngine() {
        val service = ModuleServiceMgr.getService(IEditorService::class.java)
        service.setEngineLoadState(false)
        service.syscLoadEngineSdk()
    }

    /**
     * The first-open time is written only once; any stored value above 0 makes later calls return
     * at once.
     */
    private fun recordFirstOpenTime() {
        if (PreferenceHelper.prefs("app_first_open_time").getLong("app_first_open_time", 0L) > 0L) {
            return
        }
        // For a fresh install the package's first install time is stored; otherwise the current
        // time is stored.
        val firstOpenTime = if (InstallUtils.isNewInstall(this)) {
            AppPackageUtils.getFirstInstallTime(FrameworkUtil.getContext(), FrameworkUtil.sContext.packageName)
        } else {
            System.currentTimeMillis()
        }
        PreferenceHelper.prefs("app_first_open_time").putLong("app_first_open_time", firstOpenTime)
    }

    fun initTikTok(
        start: Long
    ) {
        Logger.debug(
            TAG, " VideoPlug BehaviorPlug " +
                    "timestamp:" + (System.currentTimeMillis() - start)
        )
        TikTokOpenApiFactory.init(TikTokOpenConfig("YOUR_TIKTOK_CLIENT_KEY"))
    }

    fun initBehaviorListener() {
        UserBehaviorLog.setOnBehaviorEventListener(BehaviorEventForwarder())
    }

    /**
     * Uses reflection on ART's hidden java.lang.Daemons class to make finalizer timeouts
     * effectively endless and then stop the watchdog thread, so a slow finalize() no longer ends
     * the process.
     */
    fun disableFinalizerWatchdog() {
        try {
            val daemonsClass = Class.forName("java.lang.Daemons")
            val maxFinalizeNanosField: Field = daemonsClass.getDeclaredField("MAX_FINALIZE_NANOS")
            maxFinalizeNanosField.setAccessible(true)
            // Each reflective step prints and swallows its own failure; the second block catches
            // any Throwable because the hidden classes differ between Android versions.
            maxFinalizeNanosField.set(null, java.lang.Long.MAX_VALUE)
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
        try {
            // The stop method is looked up on the watchdog's superclass and run on the INSTANCE
            // singleton read from its static field.
            val clazz = Class.forName("java.lang.Daemons\$FinalizerWatchdogDaemon")
            if (clazz.superclass != null) {
                val method: Method = clazz.superclass.getDeclaredMethod("stop")
                method.setAccessible(true)
                val field = clazz.getDeclaredField("INSTANCE")
                field.setAccessible(true)
                method.invoke(field[null])
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Sorts global RxJava errors: some are reported to the behaviour service and the rest are
     * dropped, so none of them reach the thread's uncaught-exception handler.
     */
    fun handleRxError(
        it: Throwable,
    ) {
        // An UndeliverableException is reported under the ClassNotFound event with its cause's
        // message; the !! throws if no cause is set.
        if (it is UndeliverableException) {
            val cause: Throwable = it.cause!!
            val params = HashMap<String, String?>()
            params["msg"] = cause.message
            UserBehaviorServiceHolder.getUserBehaviorService()
                .onKVEvent(applicationContext, "Dev_Evt_Sys_ClassNotFound", params)
            return
        }
        // I/O, interruption, null, argument and state errors return without any event; any type
        // not checked below is dropped the same way.
        if (it is IOException) {
            return
        }
        if (it is InterruptedException) {
            return
        }
        if (it is NullPointerException || it is IllegalArgumentException) {
            return
        }
        if (it is IllegalStateException) {
            return
        }
        // Only a bare ClassNotFoundException is reported directly, with its own message.
        if (it is ClassNotFoundException) {
            val params = HashMap<String, String?>()
            params["msg"] = it.message
            UserBehaviorServiceHolder.getUserBehaviorService()
                .onKVEvent(applicationContext, "Dev_Evt_Sys_ClassNotFound", params)
        }
    }

    fun setupRxErrorHandler() {
        // Setting the global handler keeps RxJava from passing undeliverable errors to the
        // thread's uncaught-exception handler, which would otherwise crash the app.
        RxJavaPlugins.setErrorHandler {
            handleRxError(it)
        }
    }

    /**
     * Android calls onTerminate only in emulated processes, so on real devices the log manager is
     * not stopped here.
     */
    override fun onTerminate() {
        Logger.infoLog(TAG, "application terminated")
        super.onTerminate()

        MastLogManager.stop()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(applicationContext, "Dev_On_low_Memory_V123", HashMap())
    }

    /**
     * Each trim callback counts toward the shared limit: calls 1 to 19 report their level, call 20
     * reports only isUpLimit=true, and call 21 and later send nothing.
     */
    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        trimCount++
        if (trimCount > 20) {
            return
        }

        // The twentieth event omits the level and marks that the reporting limit has been reached.
        if (trimCount == 20) {
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                this.applicationContext,
                "Dev_On_Trim_Memory_V123",
                hashMapOf("isUpLimit" to "true")
            )
            return
        }
        // Events below the limit carry the trim level as text, for example 60, with
        // isUpLimit=false.
        val params = HashMap<String, String>()
        params["level"] = level.toString()
        params["isUpLimit"] = "false"
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(applicationContext, "Dev_On_Trim_Memory_V123", params)
    }

}
