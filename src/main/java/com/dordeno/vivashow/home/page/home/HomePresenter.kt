/*
 * Drives the home screen's startup and lifecycle for a view and a startup helper. start() sets up
 * language, third-party setup and the device id, then either shows a privacy dialog whose positive
 * button continues startup, or runs the startup tasks directly. Startup tasks spread work over
 * background executors and then route any push-notification extras on the current intent;
 * handleIntent routes the extras of later intents the same way. An inner subscriber and the dialog
 * model sit on the home and global buses between onStart and onStop. The shared initialized flag
 * is set by setVisible, cleared on a language change and returned by isLoading.
 */
package com.dordeno.vivashow.home.page.home

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import app.cache2.MusicDbManager
import app.config3.PreferenceHelper
import app.h5.AiFxUpdateHelper
import app.log.Logger
import app.push.PushManager
import appcontext.AppContextHolder
import listener.AppInfo
import app.storage.StoragePaths
import apiservice.MaterialService
import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.messaging.FirebaseMessaging
import com.dordeno.common.retrofitlib.api.appconfig.AppProxy
import com.dordeno.vivashow.entity.PermissionChangeEvent
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.eventbus.LanguageChangeEvent
import com.dordeno.vivashow.eventbus.LocalPushEvent
import com.dordeno.vivashow.eventbus.NetworkErrorEvent
import com.dordeno.vivashow.home.page.PrivacyPolicyDialog
import com.dordeno.vivashow.home.manager.PrivacyAgreementManager
import com.dordeno.vivashow.home.viewmodel.TemplateListViewModel
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.task.TaskPoolHelper
import com.dordeno.vivashow.utils.DeviceUtils2
import com.dordeno.vivashow.utils.LocaleHelper
import com.dordeno.vivashow.utils.SimCardUtil
import com.dordeno.vivashow.utils.SystemInfoUtils
import com.dordeno.vivashow.utils.TodoCodeHandler
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.common.service.RetrofitCallback
import com.lorlavia.mobile.tools.service.template.ITemplateService2
import com.selterel.garvotia.module.service.multivideo.MaterialInfoBean
import com.selterel.garvotia.module.service.notification.INotificationService
import com.selterel.garvotia.module.service.notification.push.PushMsgIntent
import org.greenrobot.eventbus.Subscribe
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import deeplink.DeepLinkEvent
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException
import org.json.JSONObject
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

/**
 * handleSplashAd casts the context to FragmentActivity, so that path throws ClassCastException
 * unless the presenter is built with a FragmentActivity.
 */
class HomePresenter(
    val context: Context,
    val homeView: HomeContract.HomeView,
    val dataModel: HomeStartupHelper
) : HomeContract.Presenter {

    val tag = "mAstLite"
    /**
     * Created once on first use, so registerSubscribers and pause act on the same instance; a new
     * object per access could never be unregistered.
     */
    val subscriber by lazy { EventSubscriber(this, homeView) }
    val dialogModel by lazy { HomeDialogModel(context, homeView) }
    /**
     * Read from the view lazily, so the first access fixes the activity for the rest of this
     * presenter's life.
     */
    val activity: AppCompatActivity by lazy {
        homeView.activity
    }
    /**
     * The setup steps always run; only runStartupTasks is skipped when the privacy dialog is
     * shown, and it then runs later from the dialog's positive button.
     */
    override fun start() {
        dataModel.setupLanguage()
        dataModel.initThirdParty()
        loadDeviceId()
        dataModel.refreshFacebookUserProperties()
        if (showPendingDialog()) {
            return
        }
        runStartupTasks()
    }

    /**
     * Returns true only when a dialog was shown, which tells start() to leave the startup tasks to
     * the dialog callback.
     */
    fun showPendingDialog(): Boolean {
        if (!PrivacyAgreementManager.shouldShowPrivacy()) {
            return false
        }
        val itemOrDefault = PrivacyAgreementManager.getItemOrDefault()

        val dialog = PrivacyPolicyDialog(
            context,
            itemOrDefault,
            { _, which ->
                if (which != DialogInterface.BUTTON_POSITIVE) {
                    android.os.Process.killProcess(android.os.Process.myPid())
                    exitProcess(0)
                }
                runStartupTasks()
            })
        dialog.show()
        return true
    }

    /**
     * A stored non-empty id goes straight to the helper; an empty or missing one (the default is
     * "") starts a request instead, and nothing reaches the helper on that path here.
     */
    fun loadDeviceId() {
        val deviceId = PreferenceHelper.getString("device_id", "")
        if (TextUtils.isEmpty(deviceId)) {
            AppInfo.requestDeviceId()
        } else {
            dataModel.updateUserDeviceId(deviceId)
        }
    }

    /**
     * Reapplies only the language setup; the subscriber calls this when the language changes.
     */
    fun refreshModel() {
        dataModel.setupLanguage()
    }

    /**
     * Emits one value, delays it by 3000 ms and delivers it on the main thread, where
     * handleSplashAd reads preferences and may open UI.
     */
    override fun loadData() {
        // Handle the pending deep link or splash ad entry after a short delay
        Observable.just(true)
            .delay(3000, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe { handleSplashAd() }

    }

    /**
     * The helper must read the intent before this presenter's handlePushIntent runs, because that
     * call empties the extras when a message id is present.
     */
    override fun handleIntent(intent: Intent?) {
        homeView.setIntent(intent)
        dataModel.handlePushIntent(intent)
        handlePushIntent(intent)
    }

    /**
     * Posts the device-info upload 1000 ms later on the content view and hands three jobs to the
     * startup executor. It then handles push extras on the view's current intent on the calling
     * thread.
     */
    fun runStartupTasks() {
        homeView.getContentView().postDelayed({
            SystemInfoUtils.uploadDeviceInfoWeekly(context)
        }, 1000)
        val executor = TaskPoolHelper.getStartupExecutor()
        executor.execute {
            initToolsFrameworkOnStartup()
        }
        executor.execute {
            setupStoragePaths()
        }
        executor.execute {
            dataModel.updatePushTags()
        }

        // Uses the same order as handleIntent: the helper reads the extras before handlePushIntent
        // may replace them.
        dataModel.handlePushIntent(homeView.getIntent())
        handlePushIntent(homeView.getIntent())


        // On devices the check flags, push registration is torn down on the push executor. This
        // try covers only submitting the job; errors inside unbindPushToken are caught there.
        if (DeviceUtils2.isStopPushDevice()) {
            Logger.debug("HomeDataModel", "requestUnbindPushToken, because this is a [J2] ，hahahahaha!")
            try {
                TaskPoolHelper.getPushExecutor()
                    .execute { unbindPushToken() }
            } catch (e: Exception) {
                Logger.debug("HomeDataModel", "requestUnbindPushToken, because this is a [J2] , exception~ ，")
                e.printStackTrace()
            }

        }
    }

    /**
     * Extras with a non-empty event_message_id are handled as a tapped notification and all others
     * as a tab request; an intent with no extras does nothing.
     */
    fun handlePushIntent(intent: Intent?) {
        if (null == intent || intent.extras == null) {
            return
        }
        Logger.info("MainActivity", "click push message")
        val bundle = intent.extras
        var todoCode = 0
        var todoContent: String? = ""
        var strMsgId: String? = ""
        var strUniqueMsgId: String? = ""
        var strXYMsgId: String? = ""
        var _msgType: String? = ""
        var pushType: String? = ""
        val startActivity: Activity? = null
        if (bundle != null) {
            todoCode = bundle.getInt("event_todo_code", 0)
            todoContent = bundle.getString("event_todo_content")
            strMsgId = bundle.getString("event_message_id")
            strUniqueMsgId = bundle.getString("unique_messageid")
            strXYMsgId = bundle.getString("xy_message_tag")
            _msgType = bundle.getString("message_type")
            pushType = bundle.getString("push_type")
            // A missing push type counts as FCM, which reportPushClick maps to channel 6.
            if (TextUtils.isEmpty(pushType)) {
                pushType = "FCM"
            }
        }

        // Extras are cleared and the intent is stored back before dispatch. If the same intent is
        // handled again, it finds no message id and takes the tab branch with empty tab data
        // instead of repeating the push handling.
        if (!TextUtils.isEmpty(strMsgId)) {
            intent.replaceExtras(Bundle())
            homeView.setIntent(intent)
            val pushService =
                ModuleServiceMgr.getService(INotificationService::class.java)
            // Without the notification service, the extras are still cleared, but no handling,
            // reporting or close event follows.
            if (pushService != null) {
                val pushMsgIntent = PushMsgIntent(
                    todoCode, "", todoContent, strMsgId, strUniqueMsgId,
                    strXYMsgId, "notification"
                )
                // Passes the context when it is an Activity, otherwise the local startActivity
                // value.
                pushService.handlerMsgEvent(context as? Activity ?: startActivity, pushMsgIntent)
                reportPushClick(pushMsgIntent, pushType ?: "")
                EventBusModules.getGlobalBus().post(LocalPushEvent("type_close"))
            }
        } else {
            // Reached when the message id is null or empty; missing keys give an empty tab string
            // and a null source tab.
            val tabData =
                intent!!.extras?.getString("mainactivity_tab_data", "") ?: ""
            val fromTab = intent.extras?.getString("extra_go_tab_from", null)
            homeView.showMessage(tabData, fromTab)
        }

    }

    /**
     * Message ids containing NOTIFICATION_TYPE_LOCAL, in any letter case, are logged as
     * local-notification clicks; all others go to the push manager with a channel number.
     */
    fun reportPushClick(
        pushMsgIntent: PushMsgIntent,
        pushType: String
    ) {
        val strXYMessageid = pushMsgIntent.strXYMsgId
        val strMsgId = pushMsgIntent.msgId
        val todoContent = pushMsgIntent.todoContent
        if (!TextUtils.isEmpty(strMsgId) && strMsgId.contains(
                "NOTIFICATION_TYPE_LOCAL",
                true
            )
        ) {
            // Stays 0 when the content is empty, lacks puid or is not valid JSON; content
            // {"puid":42} gives the event videoId "42".
            var videoId: Long = 0
            try {
                if (!TextUtils.isEmpty(todoContent)) {
                    val json =
                        JSONObject(todoContent)
                    videoId = json.optLong("puid")
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
            val hashMap =
                HashMap<String, String>()
            hashMap["videoId"] = videoId.toString()
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                context,
                "EVENT_LOCAL_NOTIFICAITON_CLICK_1_0_0",
                hashMap
            )
        } else {
            // The channel is 4 for MIPUSH, 6 for FCM and 0 for any other type.
            var pushChannel = 0
            if (pushType == "MIPUSH") {
                pushChannel = 4
            } else if (pushType == "FCM") {
                pushChannel = 6
            }
            // An empty or missing XY message tag is sent as "-1".
            PushManager.sendPushMessage(
                2,
                if (TextUtils.isEmpty(strXYMessageid)) "-1" else strXYMessageid,
                pushChannel
            )
        }
    }

    /**
     * Runs on the startup executor from runStartupTasks and uses the holder's context rather than
     * this presenter's context.
     */
    fun setupStoragePaths() {
        StoragePaths.getInstance().initPaths(AppContextHolder.getContext())
    }

    override fun refresh() {

    }

    /**
     * Stopping reuses pause(), so both simply detach the subscribers.
     */
    override fun onStop() {
        pause()

    }

    /**
     * Unregisters the same lazily created instances that registerSubscribers added.
     */
    override fun pause() {
        EventBusModules.getHomeBus().unregister(subscriber)
        EventBusModules.getBus("EVENT_BUS_MODULE_GLOBAL").unregister(subscriber)
        EventBusModules.getBus("EVENT_BUS_MODULE_GLOBAL").unregister(dialogModel)
    }

    /**
     * Every resume logs the signature digest; when computeSignatureSha1 returns null, the fixed
     * fallback string is sent instead.
     */
    override fun resume() {
        val map = HashMap<String, String>()
        map["sha1"] = computeSignatureSha1(context) ?: "UNKONW"
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            activity,
            "EVENT_APP_INFO_V121",
            map
        )
    }

    /**
     * Acts only when a community preference is stored or the SIM check is false, and only while no
     * home dialog is visible. A stored deep-link query wins and returns before the splash data is
     * read.
     */
    fun handleSplashAd() {
        if (!TextUtils.isEmpty(PreferenceHelper.getString("system_select_community_en", "")) || !SimCardUtil.isIndiaOrSouthAsia(
                context
            )
        ) {
            val dialogViewModel: HomeDialogViewModel =
                ViewModelProvider(context as FragmentActivity).get(HomeDialogViewModel::class.java)
            if (!dialogViewModel.dialogVisible) {
                val deepLinkquery = PreferenceHelper.getString("deeplink_uri_query", "")
                if (!TextUtils.isEmpty(deepLinkquery)) {
                    EventBusModules.getGlobalBus().post(DeepLinkEvent(deepLinkquery))
                    return
                }
                val cacheSplashConfig = PreferenceHelper.getString(
                    "DC_KEY_SPLASH_AD_DATA",
                    ""
                )
                // Parse failures are only logged, and the cached entry is removed afterwards
                // either way, so each cached splash action is tried at most once.
                if (!TextUtils.isEmpty(cacheSplashConfig)) {
                    try {
                        val configObj =
                            JSONObject(cacheSplashConfig)
                        val code = configObj.optInt("eventType")
                        val condition = configObj.optString("eventContent")
                        if (code == 630007) {
                            val map = java.util.HashMap<String, String>()
                            map["from"] = "startup_banner"
                            UserBehaviorServiceHolder.getUserBehaviorService()
                                .onKVEvent(
                                    activity,
                                    "Templates_List_Enter_V1_0_0",
                                    map
                                )
                        }
                        TodoCodeHandler.handleTodoCode(
                            activity,
                            code,
                            condition,
                            null,
                            "startup_banner"
                        )
                    } catch (e: Exception) {
                        Logger.logError("onSplashAdvertisement error = $cacheSplashConfig")
                    }
                    PreferenceHelper.remove("DC_KEY_SPLASH_AD_DATA")
                }
            }
        }
    }

    /**
     * Destroys the dialog service only when the activity is finishing, not when it is recreated
     * after a configuration change.
     */
    override fun release() {
        if (activity.isFinishing) {
            dialogModel.dialogService.callOnDestroy()
        }
    }

    /**
     * Returns the shared companion flag, which setVisible sets and a language change clears.
     */
    override fun isLoading(): Boolean = initialized

    /**
     * Paired with onStop: registering here and unregistering there keeps the buses holding these
     * objects only while the screen is started.
     */
    override fun onStart() {
      registerSubscribers()
    }

    override fun registerSubscribers() {
        // These registrations are undone by pause(). onStart registers and onStop unregisters,
        // through these two methods.
        EventBusModules.getHomeBus().register(subscriber)
        EventBusModules.getBus("EVENT_BUS_MODULE_GLOBAL").register(subscriber)
        EventBusModules.getBus("EVENT_BUS_MODULE_GLOBAL").register(dialogModel)
    }

    /**
     * Ignores its argument; any call sets the shared flag to true.
     */
    override fun setVisible(isVisible: Boolean) {
        initialized = true
    }

    /**
     * Delegates to the material service, whose callback receives the list for the template id.
     */
    override fun fetchMaterials(templateId: Long, retrofitCallback: RetrofitCallback<MutableList<MaterialInfoBean>>) {
        MaterialService.getMaterialList(templateId, retrofitCallback)
    }

    /**
     * Holds the bus handlers, all delivered on the main thread; the permission handler moves its
     * framework init onto the permission executor.
     */
    class EventSubscriber(
        val homePresenter: HomePresenter,
        val homeView: HomeContract.HomeView
    ) {
        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onLanguageChangedChanged(event: LanguageChangeEvent) {
            homePresenter.refreshModel()
            MusicDbManager.topMusicDao()
                .deleteAll()
            // This database has no music-class table of its own; the top-music table is the one cleared.
            MusicDbManager.topMusicDao()
                .deleteAll()
            AiFxUpdateHelper.clearRequestTime()
            TemplateListViewModel.templateCache.clear()
            ModuleServiceMgr.getService(ITemplateService2::class.java)?.clearRamCache()
            AppProxy.getRecommendPersonalConfig()
            initialized = false
            homeView.restartHome()
        }

        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onNetworkErrorEvent(event: NetworkErrorEvent) {
            // A null error message is sent as an empty string, and the numeric code is sent as
            // text, so 404 becomes "404".
            val params = HashMap<String, String>()
            params["url"] = event.getUrl()
            params["errorMsg"] = event.getErrorMessage() ?: ""
            params["errorCode"] = event.getErrorCode().toString()
            UserBehaviorServiceHolder.getUserBehaviorService()
                .onKVEvent(homePresenter.context, "App_Network_Error_V1_0_0", params)
        }


        @Subscribe(threadMode = ThreadMode.MAIN)
        fun onPermissionUpdateEvent(event: PermissionChangeEvent) {
            TaskPoolHelper.getPermissionExecutor()
                .execute { initToolsFrameworkNow() }
        }

        companion object {
            /**
             * Catches Throwable so that a failing init is logged and does not escape the executor
             * job.
             */
            fun initToolsFrameworkNow() {
                try {
                    LocaleHelper.getToolsFrameworkService().initToolsFramework()
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Logger.error(
                        "onPermissionUpdateEvent",
                        "VivaAppFramework.makeInstance", e
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Shared by every presenter and subscriber and starts true; a language change sets it
         * false until setVisible sets it again.
         */
        @JvmStatic
        var initialized = true

        /**
         * 取消推送绑定数据解绑
         */
        fun unbindPushToken() {
            // Deletes the Firebase installation and messaging token, then closes push. The
            // Firebase calls return tasks without waiting, so this catch only sees errors thrown
            // while starting them.
            try {
                FirebaseInstallations.getInstance().delete()
                FirebaseMessaging.getInstance().deleteToken()
                PushManager.closePush(AppContextHolder.getContext())
            } catch (e: Exception) {
                Logger.debug(
                    "HomeDataModel", "requestUnbindPushToken, " +
                            "because this is a [J2] , exception~ ，"
                )
                e.printStackTrace()
            }
        }

        /**
         * Runs on the startup executor; any Throwable is logged here instead of propagating out of
         * the job.
         */
        fun initToolsFrameworkOnStartup() {
            try {
                val toolsFrameworkService = LocaleHelper.getToolsFrameworkService()
                toolsFrameworkService.initToolsFramework()
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger.error(
                    "SplashActivity",
                    "VivaAppFramework.makeInstance", e
                )
            }
        }
    }

    /**
     * Hashes only the first signing certificate. It returns null when the package or algorithm is
     * not found, and an empty string when the signatures array is null.
     */
    fun computeSignatureSha1(context: Context): String? {
        var tmpHexStr: String? = null
        try {
            val packageinfo = context.packageManager.getPackageInfo(
                context.packageName,
                PackageManager.GET_SIGNATURES
            )
            var tmpBuilder: StringBuilder
            val signatures = packageinfo.signatures
            val signature = signatures?.get(0)

            // 计算签名（需要转换成字节）
            val sigBAry: ByteArray? = signature?.toByteArray()

            val sha: MessageDigest = MessageDigest.getInstance("SHA1") // 指定使用SHA1算法
            val sigHash: ByteArray? = sigBAry?.let { sha.digest(it) }

            // 将摘要每一位转换成一个16进制数, 组成数字字符串
            tmpBuilder = StringBuilder()
            if (sigHash != null) {
                for (b in sigHash) {
                    val hex = Integer.toHexString(0xFF and b.toInt().toInt()) // 得到对应的16进制数字
                    val formatHex: String =
                        hex.uppercase(Locale.US) // 将16进制转换成大写格式
                    if (formatHex.length == 1) tmpBuilder.append("0") // 补零凑位数
                    // Every byte, the last included, is followed by a colon; byte 0x0A becomes
                    // "a", then "A", then "0A:", so a 20-byte digest gives 60 characters.
                    tmpBuilder.append(formatHex).append(":") // 每位数用冒号隔开
                }
            }
            tmpHexStr =  tmpBuilder.toString()
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        }
        return tmpHexStr
    }
}
