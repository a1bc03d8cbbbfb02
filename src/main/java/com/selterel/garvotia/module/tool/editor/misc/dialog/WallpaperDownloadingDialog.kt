/*
 * Shows a non-cancelable dialog that downloads a template's wallpaper file, shows its progress,
 * then lets the user set it as the static or live system wallpaper. Once the view exists, initView
 * wires the views, an optional banner ad and a lifecycle observer, and initData then starts the
 * download. The download callbacks switch the layout from the progress state to the "set
 * wallpaper" state and record the file path in wallpaperFilePath. setWallpaper reads that path and
 * branches on the template type, and every branch ends in onSetWallpaperSuccess or
 * onSetWallpaperFailed, which dismiss the shared loading indicator and send analytics.
 */
package com.selterel.garvotia.module.tool.editor.misc.dialog

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.anythink.banner.api.ATBannerView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.privatra.vivashow.library.commonutils.dialogfragment.DialogFragmentExt
import com.dordeno.vivashow.ad.AdAnalytics
import com.dordeno.vivashow.ad.AdConfigManager
import com.dordeno.vivashow.ad.BannerAdListener
import com.dordeno.vivashow.ad.BaseAdListener
import com.dordeno.vivashow.base.BaseApp
import com.dordeno.vivashow.config.WallpaperBannerAdConfig
import com.dordeno.vivashow.eventbus.EventBusModules
import com.dordeno.vivashow.eventbus.LiveWallpaperUpdatePathEvent
import com.dordeno.vivashow.lib.ad.AdPlacementIds
import com.dordeno.vivashow.lib.ad.admob.AdBannerViewProxy
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.common.service.download.IDownloadListener
import com.lorlavia.mobile.common.service.download.IDownloadService
import com.lorlavia.mobile.tools.service.template.SecondTabRecordBean
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.template.addSecondTabParams
import com.vungle.ads.BannerView
import com.selterel.garvotia.module.tool.editor.R
import app.activity.TemplateReporter
import app.common3.LoadingManager
import app.config3.AppConfig
import app.config3.ClickUtils
import app.config3.PreferenceHelper
import app.config3.ViewUtils
import appcontext.AppContextHolder
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.FileInputStream

class WallpaperDownloadingDialog : DialogFragmentExt() {
    private var llDownloading: LinearLayout? = null
    private var tvProgress: TextView? = null
    private var tvCancel: TextView? = null
    /**
     * Resolved once, on first use, from the module service registry and may be null; when it is,
     * no download starts, cancel calls do nothing and the dialog stays at 0% until the user
     * cancels.
     */
    private val downloadService: IDownloadService? by lazy {
        obtainDownloadService()
    }
    private var wallpaperFilePath: String? = null
    private var animLoading: LottieAnimationView? = null

    /**
     * The lazy argument readers below are filled by newInstance, so they still work after the
     * fragment is recreated from saved state.
     */
    private val template: VidTemplate? by lazy {
        arguments?.getParcelable(
            EXTRA_DLG_TEMPLATE
        )
    }

    private val templateCategoryId: String by lazy {
        // Bundle.getString with a default returns "" both when the key is missing and when
        // newInstance stored a null, so a null categoryId is read back as "".
        arguments?.getString(("template_category_id"), "") ?: ""
    }

    private val templateCategoryName: String by lazy {
        arguments?.getString(("template_category_name"), "") ?: ""
    }

    private val from: String by lazy {
        arguments?.getString(("template_from"), "") ?: ""
    }
    /**
     * A negative position is kept here, but the report builders leave "pos" out when it is below
     * zero.
     */
    private val fromPos: Int by lazy {
        arguments?.getInt(("template_from_pos"), 0) ?: 0
    }

    private val secondTabRecordBean: SecondTabRecordBean? by lazy {
        val seriable = arguments?.getSerializable(SecondTabRecordBean::class.java.name)
        seriable as? SecondTabRecordBean
    }

    /**
     * Starts the download of the template's downurl; all four callbacks act on this fragment's
     * views, and three of them first return early once the fragment is detached or its view is
     * gone, so a late callback cannot touch a dead view or call requireContext on it.
     */
    private fun initData() {
        downloadService?.downloadFile(template?.downurl, object : IDownloadListener{
            override fun onDownloadComplete(
                url: String?,
                fileName: String?,
                filePath: String?,
                fileSize: Long
            ) {
                if (!isAdded || view == null || isDetached) {
                    return
                }
                // The button being GONE marks the downloading state, so this block runs only once:
                // a repeated completion after the button is shown is ignored.
                if (tvSetWallPaper?.visibility == View.GONE) {
                    // Only this assignment makes setWallpaper proceed, since it returns early
                    // while the path is null or empty.
                    wallpaperFilePath = filePath
                    tvProgress?.text = "100%"
                    llDownloading?.visibility = View.GONE
                    llDownloaded?.visibility = View.VISIBLE
                    (tvSetWallPaper?.layoutParams as ConstraintLayout.LayoutParams).let {
                        it.topToBottom = R.id.ll_downloaded
                        it.verticalBias = 0.3846f
                        tvSetWallPaper?.layoutParams = it
                    }
                    tvSetWallPaper?.visibility = View.VISIBLE
                    tvNotNowSet?.visibility = View.VISIBLE

                    logReport("wallpaper_loading_setwallpaper_show")
                }
            }

            override fun onDownloadProgress(url: String?, progress: Long) {
                if (!isAdded || view == null || isDetached) {
                    return
                }
                // The progress value is shown as given with a percent sign, so 42 displays as
                // "42%".
                tvProgress?.text = "$progress%"
            }

            override fun onDownloadPause() {
            }

            override fun onDownloadFailed(url: String?, errorCode: Int, errorMessage: String?) {
                if (!isAdded || view == null || isDetached) {
                    return
                }
                // A failed download closes the dialog, so the user has to start again from the
                // caller.
                ToastUtils.showToastDuration(requireContext(), "Download failed", Toast.LENGTH_SHORT)
                dismissAllowingStateLoss()
            }
        })
    }

    private var tvSetWallPaper: TextView? = null
    private var adBannerParent: LinearLayout? = null
    private var llDownloaded: LinearLayout? = null
    private var tvNotNowSet: TextView? = null

    /**
     * Binds the views, starts the looping loading animation, requests the banner when the ad
     * config enables it, and installs click handlers plus a view-lifecycle observer that pauses,
     * resumes and frees the animation, download and ad.
     */
    private fun initView(view: View) {
        llDownloading = view.findViewById<LinearLayout>(R.id.ll_downloading)
        animLoading = view.findViewById(R.id.loadingview)
        animLoading?.let {
            it.progress = 0f
            // A repeat count of -1 makes the Lottie animation loop until it is cleared in
            // onDestroy.
            it.repeatCount = -1
            it.setImageAssetsFolder("/")
            var lottielocalPath = "cloud_template_export.json"
            it.setAnimation(lottielocalPath)
            it.playAnimation()
        }
        tvProgress = view.findViewById<TextView>(R.id.tv_progress)
        tvProgress?.text = "0%"
        tvCancel = view.findViewById(R.id.tv_cancel)
        tvSetWallPaper = view.findViewById(R.id.tv_set_wallpaper)
        adBannerParent = view.findViewById(R.id.ad_banner_parent)
        llDownloaded = view.findViewById(R.id.ll_downloaded)
        tvNotNowSet = view.findViewById(R.id.tv_not_now_set)
        // Without a remote ad config, a default WallpaperBannerAdConfig is used, and its
        // switchIsOn decides whether a banner is requested at all.
        val config: WallpaperBannerAdConfig = AdConfigManager.instance.adConfig?.wallpaperBannerAdConfig ?: WallpaperBannerAdConfig()
        var adProxy: AdBannerViewProxy? = null
        if (config.switchIsOn()) {
            adBannerParent?.visibility = View.VISIBLE
            var bannerKey = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
            // The unit id is replaced when the app was opened from a notification or debugging is
            // on.
            if (AppConfig.fromNotification || AppConfig.debugEnabled) {
                bannerKey = "ca-app-pub-3940256099942544/6300978111"
            }
            adProxy = AdBannerViewProxy(requireContext(), object : BaseAdListener(
                AD_BANNER_TAG
            ) {
                // Each load callback below clears the parent first, so only the latest ad view is
                // shown even if several ad sources report in; the Vungle callback adds nothing.
                override fun onBannerLoaded(adView: ATBannerView) {
                    adBannerParent?.removeAllViews()
                    adBannerParent?.addView(adView)
                }

                override fun onViewReady(adView: View) {
                    adBannerParent?.removeAllViews()
                    adBannerParent?.addView(adView)
                }

                override fun onAdManagerLoaded(adView: AdManagerAdView) {
                    adBannerParent?.removeAllViews()
                    adBannerParent?.addView(adView)
                }

                override fun onVungleBannerLoaded(vungleAdView: BannerView) {
                }
            })
            adProxy.applyConfig(
                config,
                config.userRequestMode,
                AD_BANNER_TAG,
                config.getAdmobKeyList(bannerKey)
            )
            // The banner is the full screen width and 32.6% of the screen height, in dp. For example,
            // 1080x2400 px at density 2.625 gives AdSize(411, 298).
            val density = requireContext().resources.displayMetrics.density
            adProxy.adSize = AdSize((ViewUtils.getScreenWidth(requireContext()) / density).toInt(), (ViewUtils.getScreenHeight(requireContext()) * 0.326f / density).toInt())
            adProxy.adCallback = BannerAdListener(AD_BANNER_TAG, System.currentTimeMillis())
            AdAnalytics.trackMiddleAdRequest(AD_BANNER_TAG, "4")
            adProxy.loadAdIfNeeded(requireActivity(), true)
        } else {
            // INVISIBLE rather than GONE keeps the banner area's space in the layout when ads are
            // off.
            adBannerParent?.visibility = View.INVISIBLE
        }

        tvCancel?.setOnClickListener {
            logReport("wallpaper_setwallpaper_cancel_click")
            // Cancelling the download before dismissing means no further progress or completion
            // callbacks reach the closing dialog.
            downloadService?.cancelAllDownload()
            dismissAllowingStateLoss()
        }

        tvSetWallPaper?.setOnClickListener {
            // Repeated taps within the 1000 window passed to ClickUtils are dropped, which keeps
            // the wallpaper from being set twice and two loading indicators from opening.
            if (ClickUtils.isFastClick(1000)) return@setOnClickListener
            logReport("wallpaper_setwallpaper_click")
            logReportExportClick()
            setWallpaper()
        }

        tvNotNowSet?.setOnClickListener {
            dismissAllowingStateLoss()
        }

        // Copies the var into a val so the observer keeps a fixed reference to the proxy created
        // above, or null when ads are off.
        val proxy = adProxy
        // Tied to the view lifecycle rather than the fragment, so the download and ad are released
        // as soon as the dialog's view is destroyed.
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                animLoading?.clearAnimation()
                animLoading?.removeAllAnimatorListeners()
                downloadService?.cancelAllDownload()
                proxy?.reset()
                proxy?.destroyAd()
                proxy?.onDestroy()
            }

            override fun onPause(owner: LifecycleOwner) {
                super.onPause(owner)
                animLoading?.pauseAnimation()
                proxy?.pauseAd()
            }

            override fun onResume(owner: LifecycleOwner) {
                super.onResume(owner)
                animLoading?.resumeAnimation()
                proxy?.resumeAd()
            }
        })

        logReport("wallpaper_loading_show")
    }

    /**
     * Sends a key-value event tagged with the template's type, subtype, traceId and ttid; entries
     * in hashMap are copied last and so override those keys. Without an attached context it falls
     * back to the application context.
     */
    private fun logReport(event: String, hashMap: HashMap<String, String>? = null) {
        val keyValues = HashMap<String, String>()
        template?.let {
            keyValues["template_type"] = it.typeName
            keyValues["template_subtype"] = it.subtype
            keyValues["traceId"] = it.traceId ?: ""
            keyValues["ttid"] = it.ttid
        }
        if (hashMap != null && hashMap.isNotEmpty()) {
            for ((key, value) in hashMap) {
                keyValues[key] = value
            }
        }
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(context?:AppContextHolder.getContext(), event, keyValues)
    }

    /**
     * Builds the export-click report: template_name prefers titleFromTemplate and falls back to
     * title when that is empty, pos is added only for a non-negative position, and keyword only
     * when from is "template_search".
     */
    private fun logReportExportClick() {
        val keyValues = java.util.HashMap<String?, String>()
        template?.let {
            keyValues["template_id"] = it.ttid
            if (!TextUtils.isEmpty(it.titleFromTemplate)) {
                keyValues["template_name"] = it.titleFromTemplate
            } else {
                keyValues["template_name"] = it.title
            }
            keyValues["category_id"] = templateCategoryId
            keyValues["category_name"] = templateCategoryName
            keyValues["template_type"] = it.typeName
            keyValues["template_subtype"] = it.subtype
            keyValues["traceId"] = it.traceId ?: ""
            if (fromPos >= 0) {
                keyValues["pos"] = "$fromPos"
            }
            keyValues["from"] = from
            keyValues["cache"] = it.isCurrentCacheData.toString()
            keyValues["pushId"] = BaseApp.globalString
            if (from == "template_search") {
                keyValues["keyword"] = AdPlacementIds.nativeAdId
            }
        }
        @Suppress("UNCHECKED_CAST")
        (keyValues as HashMap<String, String>).addSecondTabParams(secondTabRecordBean)
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(AppContextHolder.getContext(), "Template_Video_Export_Click", keyValues)
        TemplateReporter
            .reportAction(
                "Template_Video_Export_Click",
                template?.ttid,
                templateCategoryId,
                template?.traceId
            )
    }

    /**
     * Dismisses the loading started in setWallpaper, reports the failure with its message and
     * shows a toast, but leaves the dialog open so the user can retry or choose "not now".
     */
    private fun onSetWallpaperFailed(it: String) {
        LoadingManager.dismissLoading()
        logReport("wallpaper_setwallpaper_failed")
        logReportExportFail(it)
        ToastUtils.showToastOnThread(requireContext(), "set wallpaper failed", Toast.LENGTH_SHORT, ToastUtils.ToastType.FAILED)
    }

    /**
     * Dismisses the loading indicator and then the whole dialog.
     */
    private fun onSetWallpaperSuccess() {
        LoadingManager.dismissLoading()
        ToastUtils.showToastOnThread(requireContext(), "set wallpaper success", Toast.LENGTH_SHORT, ToastUtils.ToastType.SUCCESS)
        logReport("wallpaper_setwallpaper_success")
        logReportExportSuccess()
        dismissAllowingStateLoss()
    }

    /**
     * Does nothing until the download has finished and stored a path; otherwise it shows the
     * loading indicator, which every later path clears via onSetWallpaperSuccess,
     * onSetWallpaperFailed or onActivityResult.
     */
    private fun setWallpaper() {
        template ?: return
        if (wallpaperFilePath.isNullOrEmpty()) return
        LoadingManager.showLoading(requireContext(), "", false)
        if(template?.isStaticWallpaper == true){
            toSetStaticWallpaper()
        } else {
            toSetLiveWallpaper()
        }
    }

    /**
     * Saves the downloaded video path to preferences, then either opens the system live-wallpaper
     * picker for MastLiteLiveWallpaperService or, when this app's service is already the live
     * wallpaper, posts the new path on the global bus.
     */
    private fun toSetLiveWallpaper() {
        try {
            // The enclosing try only catches errors thrown while launching, such as reading
            // viewLifecycleOwner when there is no view.
            viewLifecycleOwner.lifecycleScope.launch {
                PreferenceHelper.getPreferences(
                    "sp_key_mast_lite_wallpaper_video_path"
                ).putString(
                    "sp_key_mast_lite_wallpaper_video_path",
                    wallpaperFilePath
                )
                val wallpaperManager = WallpaperManager.getInstance(requireContext())
                // wallpaperInfo is null while a static wallpaper is active, so that case also
                // differs from this app's package and goes through the picker.
                var packageName = wallpaperManager.wallpaperInfo?.component?.packageName
                // Another live wallpaper is active: open the system picker for this app's service
                if (packageName != requireContext().applicationContext?.packageName) {
                    val intent = Intent()
                    intent.action = WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER
                    intent.putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        ComponentName(
                            requireContext().applicationContext.packageName,
                            MastLiteLiveWallpaperService::class.java.name
                        )
                    )
                    try {
                        // The picker's result returns through onActivityResult with request code
                        // 1001.
                        startActivityForResult(intent, 1001)
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        onSetWallpaperFailed(e.message?: "")
                    }
                    return@launch
                }
                EventBusModules.getGlobalBus().post(LiveWallpaperUpdatePathEvent(wallpaperFilePath!!))
                // Keeps the loading indicator up for one second after posting the path before
                // success is reported and the dialog closes.
                delay(1000)
                onSetWallpaperSuccess()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            onSetWallpaperFailed(e.message?: "")
        }
    }

    /**
     * Sets the downloaded image as the home-screen wallpaper by clearing FLAG_SYSTEM and streaming
     * the file in on the IO dispatcher, then reports success back on the main thread.
     */
    private fun toSetStaticWallpaper() {
        try {
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    withContext(Dispatchers.IO) {
                        val wallpaperManager = WallpaperManager.getInstance(requireContext())
                        wallpaperManager.clear(WallpaperManager.FLAG_SYSTEM)
                        BufferedInputStream(FileInputStream(wallpaperFilePath)).use {
                            wallpaperManager.setStream(it, null, true, WallpaperManager.FLAG_SYSTEM)
                        }
                    }
                } catch (e: Throwable) {
                    // Rethrowing cancellation lets the coroutine stop quietly when the view is
                    // destroyed instead of reporting a failed wallpaper.
                    if (e is CancellationException) throw e
                    e.printStackTrace()
                    onSetWallpaperFailed(e.message?: "")
                    return@launch
                }
                onSetWallpaperSuccess()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            onSetWallpaperFailed(e.message?: "")
        }
    }

    /**
     * Reports an export failure with the error text; pos is left out for a negative position and
     * from is left out when empty.
     */
    fun logReportExportFail(reson: String) {
        val map = HashMap<String?, String?>()
        map["error"] = reson
        map["template_type"] = template?.typeName
        map["template_subtype"] = template?.subtype
        if (fromPos >= 0) {
            map["pos"] = "$fromPos"
        }
        map["template_id"] = template?.ttid
        if (!TextUtils.isEmpty(from)) {
            map["from"] = from
        }
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(context, "Template_Export_Fail_V1_0_0", map)
        TemplateReporter
            .reportAction(
                "Template_Export_Fail_V1_0_0",
                template?.ttid,
                templateCategoryId,
                template?.traceId
            )
    }

    /**
     * Reports a successful export; missing template fields are sent as empty strings rather than
     * null.
     */
    fun logReportExportSuccess() {
        val reportParams = HashMap<String?, String?>()
        reportParams["from"] = from
        reportParams["template_type"] = template?.typeName ?: ""
        reportParams["template_subtype"] = template?.subtype ?: ""
        reportParams["ttid"] = template?.ttid ?: ""

        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(context, "Template_Export_Success_V1_0_0", reportParams)
        TemplateReporter
            .reportAction(
                "Template_Export_Success_V1_0_0",
                template?.ttid,
                templateCategoryId,
                template?.traceId
            )
    }

    /**
     * Handles only the picker launched from toSetLiveWallpaper: the loading indicator is cleared
     * either way, but only RESULT_OK counts as success, so backing out of the picker leaves the
     * dialog open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1001) {
            LoadingManager.dismissLoading()
            if (resultCode == Activity.RESULT_OK) {
                onSetWallpaperSuccess()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With isCancelable false, back presses and outside taps do not close the dialog; only its
        // buttons, a failed download or a successful set do.
        isCancelable = false
        return inflater.inflate(R.layout.mast_dialog_wallpaper_downloading, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
        // initView must run first: the download callbacks write to the views it binds, and with
        // null views they would skip their updates.
        initData()
    }

    companion object {
        private const val AD_BANNER_TAG = "wallpaper_banner"
        private const val EXTRA_DLG_TEMPLATE = "extra_dlg_template"

        @JvmStatic
        fun obtainDownloadService(): IDownloadService? = ModuleServiceMgr.getService(IDownloadService::class.java)

        /**
         * Creates the dialog with its theme and packs every argument into a Bundle, so the lazy
         * readers above can recover them after recreation; categoryId, categoryName, from and bean
         * may be null.
         */
        public fun newInstance(
            template: VidTemplate,
            categoryId: String? = null,
            categoryName: String? = null,
            from: String? = null,
            fromPos: Int,
            bean: SecondTabRecordBean? = null,
        ): WallpaperDownloadingDialog {
            val arguments = Bundle()
            val dlg = WallpaperDownloadingDialog()
            dlg.setStyle(
                DialogFragment.STYLE_NORMAL,
                R.style.BaseDialogFragmentTheme
            )
            arguments.putParcelable(EXTRA_DLG_TEMPLATE, template)
            arguments.putString("template_category_id", categoryId)
            arguments.putString("template_category_name", categoryName)
            arguments.putString("template_from", from)
            arguments.putInt("template_from_pos", fromPos)
            arguments.putSerializable(
                SecondTabRecordBean::class.java.name,
                bean
            )
            dlg.setArguments(arguments)
            return dlg
        }


    }
}
