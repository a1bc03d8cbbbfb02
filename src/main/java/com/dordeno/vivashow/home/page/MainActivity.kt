/*
 * Hosts the app's home screen: it adds a single home fragment, shows export and search tips at the
 * bottom of the screen, and starts ad preloading, config refreshes and one-off analytics reports.
 * A HomePresenter is created in afterInject and then driven by the lifecycle callbacks through
 * getPresenter(). Events reach the activity from three EventBus instances, which are registered in
 * onCreate and unregistered in onDestroy. Export results, search-tip requests, push to-dos and
 * template-making notices arrive this way and update the tip views. Preferences record what has
 * already been shown or reported, so those actions happen once per day or once per install.
 */
package com.dordeno.vivashow.home.page

import app.deeplink.SchemeManager
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.dordeno.common.retrofitlib.api.appconfig.AppProxy
import com.dordeno.mobile.component.ai.model.DownloadStatus
import com.dordeno.mobile.component.ai.model.ModelDownloadListener
import com.dordeno.mobile.component.ai.model.QEModelClient
import com.dordeno.vivashow.ad.AdConfigManager
import com.dordeno.vivashow.ad.EnterTemplateAdManager
import com.dordeno.vivashow.ad.TemplateProAdPresenterHelperImpl
import com.dordeno.vivashow.base.BaseActivity
import com.dordeno.vivashow.base.BaseApp
import com.dordeno.vivashow.base.XYPermissionHelper
import com.dordeno.vivashow.config.DevConfig
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.eventbus.HomeSearchTipEvent
import com.dordeno.vivashow.eventbus.IntHolder
import com.dordeno.vivashow.eventbus.TaskInfo
import com.dordeno.vivashow.eventbus.TemplateExportSuccessEvent
import com.dordeno.vivashow.eventbus.TemplateMakingEvent
import com.dordeno.vivashow.feature.FeatureInstaller
import com.dordeno.vivashow.home.R
import com.dordeno.vivashow.home.databinding.ActivityHomeBinding
import com.dordeno.vivashow.home.page.home.HomeContract
import com.dordeno.vivashow.home.page.home.HomePresenter
import com.dordeno.vivashow.home.page.home.HomeStartupHelper
import com.dordeno.vivashow.home.service.GPAppUpdateService
import com.dordeno.vivashow.home.view.TemplateExportTip
import com.dordeno.vivashow.home.viewmodel.AdPlacementMixEventsViewModel
import com.dordeno.vivashow.home.viewmodel.PreviewRecommendViewModel
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.DateUtils2
import com.dordeno.vivashow.utils.PageRouter
import com.dordeno.vivashow.utils.TimingTracker
import com.dordeno.vivashow.utils.TodoCodeHandler
import com.dordeno.vivashow.utils.SystemInfoUtils
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.lib.annotation.LeafType
import com.lorlavia.mobile.common.service.RetrofitCallback
import com.selterel.garvotia.module.service.pay.IModulePayService
import com.selterel.garvotia.module.service.video.IModuleVideoService
import app.config3.AppConfig
import app.config3.AppPackageUtils
import app.config3.DimenUtils
import app.config3.PreferenceHelper
import templatedb.TemplateDbManager
import app.media3.EngineHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.log.Logger
import app.editor.ConfigMonitor
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import popup.TipPopup
import todoevent.PushTodoEvent
import app.json.RemoteConfigManager
import tree.Branch
import tree.Leaf
import java.util.HashMap

@Leaf(
    branch = Branch(
        name = "com.dordeno.vivashow.home.RouterMapHome"
    ),
    leafType = LeafType.ACTIVITY,
    scheme = "home/MainActivity"
)
/**
 * Routed by the "home/MainActivity" scheme and implements the presenter's view contract, so the
 * presenter calls back into showMessage, restartHome and isReady.
 */
class MainActivity : BaseActivity<ActivityHomeBinding>(ActivityHomeBinding::inflate), HomeContract.HomeView {

    /**
     * One HomeFragment instance is reused for the whole activity lifetime; it is built with an
     * empty Bundle so its arguments are never null when tab data is written into them.
     */
    private val homeFragmentLazy by lazy {
        HomeFragment.newInstance(Bundle())
    }
    /**
     * Shared by the search-tip exposure and click reports, so a click reports the category stored
     * by the most recent exposure.
     */
    private val analyticsParams = HashMap<String, String>()
    /**
     * Set when the activity is constructed; onStart compares it with today to decide whether app
     * config needs re-fetching.
     */
    private var lastAdRequestTime = System.currentTimeMillis()
    /**
     * Stays true until the first onStop, so the very first onStart never triggers a config fetch.
     */
    private var firstStart = true

    @JvmField
    var hostBridge: TemplateDbManager? = null

    /**
     * Holds the delayed ad preload started in onResume so that onPause can cancel it.
     */
    private var adRequestJob: Job? = null

    /**
     * Time of the last back press that opened the exit dialog; 0 means no press yet.
     */
    private var lastBackPressTime = 0L
    /**
     * Assigned only in afterInject; any getPresenter() call before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: HomeContract.Presenter
    private val placementViewModel: AdPlacementMixEventsViewModel by viewModels()
    private val exitDialogLazy by lazy {
        createExitDialog()
    }

    private val adManagerLazy by lazy {
        EnterTemplateAdManager.getInstance()
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            this,
            "Dev_Launch_Main_onCreate_v_1_0_0",
            HashMap()
        )
        super.onCreate(savedInstanceState)
        Logger.info("===mainactivity", "onCreate")
        // Clears the flag that onBackPressed sets on exit, so the flag is only true between an
        // exit and the next creation.
        PreferenceHelper.storeFor("sp_key_double_back_flag").removeValueForKey("sp_key_double_back_flag")
        EventBusModules.getGlobalBus().register(this)
        // The activity subscribes on the global bus, the home module bus and the default EventBus;
        // onDestroy must unregister all three.
        EventBusModules.getBus("EVENT_BUS_MODULE_HOME").register(this)

        org.greenrobot.eventbus.EventBus.getDefault().register(this)

        binding.templateExportTip.templateExportListener = object :
            TemplateExportTip.ExportListener {
            override fun onLaterClicked() {
                EventBusModules.getGlobalBus().post(TemplateExportSuccessEvent.newInstance())
            }

            override fun onPlayClicked() {
                // Type 0 means a playable result: the tip is hidden and the video player opens at
                // index 0; any other type opens the export state dialog instead.
                if (binding.templateExportTip.type == 0) {
                    binding.templateExportTip.hideTip()
                    val urlParam = Intent()
                    urlParam.putExtra("videoIndex", 0)
                    ModuleServiceMgr.getService(IModuleVideoService::class.java)
                        .startTemplateVideo(this@MainActivity, urlParam)
                } else {
                    binding.templateExportTip.showExportStateDialog(
                        supportFragmentManager
                    )
                    binding.templateExportTip.hideTip()
                }
            }
        }
        TimingTracker.recordMainOnCreate()
        // Module loading is put off by 3 seconds and runs on a background dispatcher so it stays
        // off the startup path.
        lifecycleScope.launch(Dispatchers.Default) {
            delay(3000)
            FeatureInstaller.instance.loadModule()
        }
        val updateService = GPAppUpdateService
        updateService.registerActivityLauncher(this)
        updateService.loadUpdateInfo()
    }

    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
        Logger.debug(
            "MainActivity",
            "onSaveInstanceState"
        );
    }

    override fun onDestroy() {
        // The template trace cache is cleared before teardown, and the presenter is released after
        // super.onDestroy.
        PreviewRecommendViewModel.TemplateTraceCache.instance.clearAll()
        Logger.info("===mainactivity", "onDestroy")
        super.onDestroy()
        getPresenter().release()
        EventBusModules.getGlobalBus().unregister(this)
        EventBusModules.getBus("EVENT_BUS_MODULE_HOME").unregister(this)
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // A bundled intent only posts IntHolder(0) when is_go_to_like is true and otherwise stops
        // here; an intent carrying main_selected_tab is also ignored. Every other intent goes to
        // the presenter.
        if (intent != null && intent.hasExtra("intent_bundle")) {
            val innerBundle = intent.extras?.get("intent_bundle") as Bundle
            val isGoToLike = innerBundle.get("is_go_to_like") as Boolean
            if (isGoToLike) {
                EventBusModules.getGlobalBus().post(IntHolder(0))
            }
            return
        }
        if (intent != null && intent.hasExtra("main_selected_tab")) {
            return
        }
        getPresenter().handleIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // Feature installer registration is paired: register in onResume, unregister here.
        FeatureInstaller.instance.unregister()
        Logger.info("===mainactivity", "onPause")
        getPresenter().pause()
        // A non-null job is cancelled, so an ad preload still waiting out its 1.5 second delay
        // never runs if the screen pauses first.
        if (hasAdRequestJob()) {
            adRequestJob?.cancel()
        }
    }

    override fun onResume() {
        super.onResume()
        // Deep links are handled on every resume, not only on creation.
        SchemeManager.getListener().onActivityResumed(this)
        SchemeManager.getListener().handleDeepLink(this)
        Logger.info("===mainactivity", "onResume")
        FeatureInstaller.instance.register()

        // Waits 1.5 seconds, then preloads the enter-template ad if its config allows it. It then
        // preloads the pro reward ad, but only when the remote config value is exactly 1; the
        // debug key is read in debug or beta builds and the release key otherwise.
        adRequestJob = lifecycleScope.launch(Dispatchers.Main) {
            delay(1500)
            if (getAdManager().adConfig?.preLoadOpen == true && getAdManager().canShowAd()) {
                getAdManager().loadAdWithListener(this@MainActivity, null)
            }

            val proPreloadRate = RemoteConfigManager.getInstance().getInt(
                if (AppConfig.isDebug || AppConfig.isBetaVersion) "debug_pro_preload_config"
                else "RELEASE_PRO_PRELOAD_CONFIG", 0
            )
            val canPreload = proPreloadRate == 1
            if (TemplateProAdPresenterHelperImpl.getInstance().config?.preLoadOpen == true && canPreload) {
                TemplateProAdPresenterHelperImpl.getInstance()
                    .preloadRewardAd(this@MainActivity, null, "")
            }
        }

        // With no cached enter-template ad, the pay service is asked to prepare its ad-based
        // dialog instead.
        if (!getAdManager().hasCache()) {
            val service =
                ModuleServiceMgr.getService(IModulePayService::class.java)
            service?.preDialogByAds(this@MainActivity, null)
        }
        getPresenter()
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(this, "Tab_Exposure_V1_0_0", HashMap())
        ConfigMonitor.reportPendingIssues()
    }

    override fun onStart() {
        super.onStart()
        Logger.info("===mainactivity", "onStart")
        getPresenter().onStart()
        // After a stop, returning on a later calendar day refreshes app config. Example: last
        // request yesterday, reopen today, so the stamp is reset and fetchAppConfig runs.
        if (!firstStart && !DateUtils2.isToday(lastAdRequestTime)) {
            lastAdRequestTime = System.currentTimeMillis()
            fetchAppConfig()
        }
    }

    override fun onStop() {
        super.onStop()
        Logger.info("===mainactivity", "onStop")
        getPresenter().onStop()
        firstStart = false
    }

    override fun onBackPressed() {
        // A second back press within 2 seconds exits; otherwise the exit dialog is shown
        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            // Example: lastBackPressTime is 0 and a press comes at 10000 ms, giving a difference
            // above 2000, so the dialog shows. A press at 11500 ms gives 1500, so the app exits.
            lastBackPressTime = System.currentTimeMillis()
            showExitConfirm()
            return
        }

        PreferenceHelper.remove("sp_push_local_video_thumbnail")
        // Records that the user left through a double back press; onCreate clears the flag again.
        PreferenceHelper.putBoolean("sp_key_double_back_flag", true)
        BaseApp.globalString = ""
        super.onBackPressed()
    }

    /**
     * The presenter uses this to skip view updates once the activity is destroyed.
     */
    override fun isReady() = !isDestroyed

    override fun afterInject() {
        // Keeps the export tip and search tip above the navigation bar and display cutout.
        ViewCompat.setOnApplyWindowInsetsListener(binding.templateExportTip, applyBottomInsets())

        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            this,
            "Dev_Launch_Main_onAfterInject_v_1_0_0",
            HashMap()
        )
        hostBridge = TemplateDbManager()
        // The presenter and its startup helper both take this activity as context and as view;
        // start and loadData must follow construction.
        presenter = HomePresenter(this, this, HomeStartupHelper(this, this))

        getPresenter().start()
        getPresenter().loadData()
        reportPushStatus()
        // Tapping the tip reports a click with the last exposure's category, opens search and
        // hides the tip; the close button only hides it.
        binding.homeSearchTip.setOnClickListener {
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                this,
                "Guide_for_Search_Click_V1_1_0",
                analyticsParams
            )
            PageRouter.openSearch(this)
            binding.homeSearchTip.visibility = View.GONE
        }
        binding.homeSearchTipClose.setOnClickListener { binding.homeSearchTip.visibility = View.GONE }

        EngineHolder.uploadExportErrorLog = DevConfig.shouldReportEngine()
        hostBridge?.init()

        // Storage information is reported on the IO dispatcher so disk access stays off the main
        // thread.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                SystemInfoUtils.reportStorageInfo()
            }
        }

        val switchAiModel = RemoteConfigManager.getInstance().getString(
            if (AppConfig.isDebug || AppConfig.isBetaVersion) "debug_switch_ai_model_download"
            else "RELEASE_SWITCH_AI_MODEL_DOWNLOAD"
        )

        // AI model updates are checked only when the remote switch equals "OPEN", ignoring case.
        // Progress and status callbacks are empty, and any exception is swallowed so startup
        // carries on.
        if("OPEN".equals(switchAiModel, ignoreCase = true)){
            try {
                QEModelClient.checkAllUpdate(object : ModelDownloadListener{
                    override fun onDownloadProgressChange(
                        taskId: Int,
                        totalSize: Int,
                        finishSize: Int,
                        speed: Long,
                        progress: Long
                    ) {}
                    override fun onStatusChange(downloadStatus: DownloadStatus) {}
                })
            } catch (_: Exception){}
        }

        reportExceptionAppKey()

        // 冷启动初始化数据解析
        getHomeFragment().arguments?.let { argument ->
            argument.putString(
                "mainactivity_tab_data",
                intent?.getStringExtra("mainactivity_tab_data")
            )
        }

        // Passing the same fragment as from and to on a fresh start takes the branch that simply
        // adds it to the container.
        switchFragment(getHomeFragment(), getHomeFragment())

        XYPermissionHelper.requestNotificationPermission(this)

        getAdPlacementViewModel().startMixEventsTimer()
    }

    override fun showMessage(tab: String, tabFrom: String?) {
        // Writes the requested tab and its source into the fragment's arguments, then asks the
        // fragment to re-read them.
        getHomeFragment().arguments?.let { argument ->
            argument.putString("mainactivity_tab_data", tab)
            argument.putString("extra_go_tab_from", tabFrom)
        }
        getHomeFragment().initTemplateTag(true)
    }

    override fun getContentView(): View {
        return binding.rootContainer
    }

    override fun getActivity(): AppCompatActivity {
        return this
    }

    override fun getPresenter(): HomeContract.Presenter {

        return presenter
    }

    override fun setPresenter(presenter: HomeContract.Presenter) {
        this.presenter = presenter
    }

    override fun restartHome() {
        // After a 100 ms delay, NEW_TASK with CLEAR_TASK starts a fresh MainActivity in a cleared
        // task, and this instance finishes.
        lifecycleScope.launch {
            delay(100)
            val restartIntent = Intent(this@MainActivity, MainActivity::class.java)
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(restartIntent)
            finish()
        }
    }

    private fun fetchAppConfig() {
        // Only the success callback is overridden: it refreshes the tab "new" counts and reloads
        // ad configuration.
        AppProxy.requestAppConfig(object : RetrofitCallback<Map<String, Any>>() {
            override fun onSuccess(data: Map<String, Any>?) {

                getHomeFragment().refreshTabNewCount()
                AdConfigManager.refreshConfig()
            }
        })
    }

    /**
     * Each display of the exit dialog is reported before the dialog is shown; the dialog itself is
     * created lazily once and reused.
     */
    fun showExitConfirm() {
        reportExitExposure()
        exitDialogLazy.show()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMakingTemplateGuide(event: TemplateMakingEvent?) {
        showMakingTemplateTip()
    }

    fun showMakingTemplateTip() {
        // The delay runs on a background dispatcher and the popup is built on the main thread;
        // tapping the popup dismisses it.
        lifecycleScope.launch(Dispatchers.Default) {
            delay(1500)
            withContext(Dispatchers.Main) {
                val mVideoExportSuccessDialog = TipPopup(this@MainActivity).apply {
                    setMode(5)
                    setText(resources.getString(R.string.str_video_exporting))
                    setTextColor(resources.getColor(R.color.white))
                    setIconVisibility(8)
                    onClickListener = View.OnClickListener {
                        dismiss()
                    }
                    show()
                    contentView.setBackgroundResource(R.drawable.lorlavia_home_tab_tip_bg)
                }
            }
        }
    }

    fun hasAdRequestJob(): Boolean {
        // True whenever a job has ever been assigned, including one that has already completed or
        // been cancelled.
        return adRequestJob != null
    }

    fun getAdPlacementViewModel() = placementViewModel

    fun getAdManager() = adManagerLazy

    fun getExitDialog() = exitDialogLazy

    /**
     * On confirm, lastBackPressTime is set to now before onBackPressed is called, so the time
     * check fails and the exit branch runs. The cancel action does nothing.
     */
    fun createExitDialog() = ExitAppDialog(this, {
        lastBackPressTime = System.currentTimeMillis()
        onBackPressed()
    }, {})

    fun reportExitExposure() {
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(this, "Home_Exit_Exposue_V2_0_1", null)
    }

    fun getHomeFragment() = homeFragmentLazy

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showTemplateExportTip(info: TaskInfo) {
        // TaskInfo fields carry the export result under other names (see VideoExportViewModel).
        binding.templateExportTip.showExportResult(
            this,
            if (info.enabled) TemplateExportTip.TYPE_SUCCESS else TemplateExportTip.TYPE_FAIL,
            info.name,
            info.progress,
            info.path,
            info.cover,
            info.url,
            info.thumb,
            info.title,
            info.timestamp
        )
        // The search tip is hidden whenever an export result is shown, and showHomeSearchTip
        // refuses to show while the export tip is visible.
        binding.homeSearchTip.visibility = View.GONE
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun onPushTodo(event: PushTodoEvent) {
        // The sticky event is removed from the global bus before dispatch, so a later registration
        // does not run the same to-do again.
        EventBusModules.getGlobalBus().removeStickyEvent(event)
        TodoCodeHandler.dispatchTodoCode(this, event.todoCode, event.todoContent, event.from)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showHomeSearchTip(event: HomeSearchTipEvent) {
        if (binding.templateExportTip.isTipVisible()) return
        // A hide request always applies. A show request applies only if the tip was not shown
        // today; it then stores the time, saves the category and reports an exposure. A second
        // show on the same day does nothing.
        if (!event.show || !DateUtils2.isToday(PreferenceHelper.getLong(LAST_SHOW_HOME_SEARCH_DATA_KEY, 0L))) {
            binding.homeSearchTip.visibility = if (event.show) View.VISIBLE else View.GONE
            if (event.show) {
                PreferenceHelper.putLong(LAST_SHOW_HOME_SEARCH_DATA_KEY, System.currentTimeMillis())
                analyticsParams["category_id"] = event.categoryId.toString()
                analyticsParams["category_name"] = event.categoryName
                UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                    this,
                    "Guide_for_Search_Exposure_V1_1_0", analyticsParams
                )
            }
        }
    }

    /**
     * Bottom margins are 30 dp for the export tip and 48 dp for the search tip, each added above
     * the bottom system-bar or cutout inset. Example: a 100 px inset where 30 dp is 60 px gives
     * 160 px. The insets are returned unchanged.
     */
    fun applyBottomInsets() = OnApplyWindowInsetsListener { view, insets ->
        val ime = insets.getInsets(
            WindowInsetsCompat.Type.systemBars()
                    or WindowInsetsCompat.Type.displayCutout()
        )
        (view.layoutParams as ConstraintLayout.LayoutParams).apply {
            bottomMargin = ime.bottom + DimenUtils.dpToPx(this@MainActivity, 30f).toInt()
            view.layoutParams = this
        }

        binding.homeSearchTip.apply {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomMargin = ime.bottom + DimenUtils.dpToPx(this@MainActivity, 48f).toInt()
                layoutParams = this
            }

        }
        insets
    }

    /**
     * A null context yields false, as does any status other than SUCCESS.
     */
    fun isGooglePlayServiceAvailable(context: Context?): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val statusCode = if (context != null) googleApiAvailability.isGooglePlayServicesAvailable(context) else null
        return statusCode != null && statusCode == ConnectionResult.SUCCESS
    }

    fun reportPushStatus() {
        // The flag is set before reporting, so push status is reported at most once per install.
        if (!PreferenceHelper.getBoolean("record_push_condition", false)) {
            PreferenceHelper.putBoolean("record_push_condition", true)
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(this,
                "App_Push_Status_Check_V1_0_0",
                hashMapOf<String, String?>().apply {
                put("google_service", isGooglePlayServiceAvailable(this@MainActivity).toString().toString())
                put("push_switch_open", AppPackageUtils.isPushEnabled().toString())
            })
        }
    }

    /**
     * A fragment not yet added is added to fragmentContainer, and from is hidden if it is already
     * added. A fragment already added is shown and from is hidden. Both arguments must be
     * non-null.
     */
    fun switchFragment(from: Fragment?, to: Fragment?) {
        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        if (!to!!.isAdded) {
            if (from!!.isAdded) {
                transaction.hide(from).add(R.id.fragmentContainer, to).commit()
            } else {
                transaction.add(R.id.fragmentContainer, to).commit()
            }
        } else { //直接显示
            transaction.hide(from!!).show(to).commit()
        }
    }

    fun reportExceptionAppKey() {
        //还没有上报过或拿不到数据不上报
        if (!PreferenceHelper.storeFor("sp_key_reported_app_key").getBoolean("sp_key_reported_app_key", false)) {
            // An empty or missing key returns without setting the reported flag, so the check runs
            // again on the next launch.
            val xyAppKey = PreferenceHelper.storeFor("sp_key_report_exception_xy_app_key").getString("sp_key_report_exception_xy_app_key", "")
            if (xyAppKey.isNullOrEmpty())
                return

            val param: HashMap<String, String?> = hashMapOf(
                "xy_app_key" to PreferenceHelper.storeFor("sp_key_report_exception_xy_app_key").getString("sp_key_report_exception_xy_app_key", "")
            )
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(this, "dev_report_exception_app_key", param)
            // After a successful report, the reported flag is set and the stored key is deleted,
            // so the event is sent only once.
            PreferenceHelper.storeFor("sp_key_reported_app_key").putBoolean("sp_key_reported_app_key", true)
            PreferenceHelper.storeFor("sp_key_report_exception_xy_app_key").removeValueForKey("sp_key_report_exception_xy_app_key")
        }
    }

    companion object {
        /**
         * Preference key that stores the time the search tip was last shown, used to limit it to
         * once per day.
         */
        const val LAST_SHOW_HOME_SEARCH_DATA_KEY = "SP_LAST_SHOW_HOME_SEARCH_DATA"

        @JvmStatic
        fun createDefaultHomeFragment(): HomeFragment = HomeFragment.newInstance(Bundle())
    }
}
