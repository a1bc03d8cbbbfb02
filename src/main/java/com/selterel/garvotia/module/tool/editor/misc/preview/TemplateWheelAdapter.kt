/*
 * Binds a list of VidTemplate items to full-page preview rows, and places native or banner ad rows
 * at the indices listed in nativeAdPositions. getItemViewType picks a row type from that list,
 * onCreateViewHolder inflates one of three layouts, and onBindViewHolder either fills a template
 * row through bindTemplateItem or starts an ad load for an ad row. bindNativeAdView, bindXyAdView
 * and bindAnythinkNative each fill an AdViewHolder for one ad source and hide the containers of
 * the other sources. The rows share adapter state: offlineIds, floaterConfig, referTtid and the
 * listener, plus preference keys for ad-unlock expiry, start time and floater close time.
 * onViewRecycled releases each row's loader, ads and background job, so a bind can always start
 * from a released holder.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativePrepareExInfo
import com.anythink.nativead.api.ATNativeView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.dordeno.vivashow.ad.AdAnalytics
import com.dordeno.vivashow.ad.AdConfigManager
import com.dordeno.vivashow.ad.BannerAdListener
import com.dordeno.vivashow.ad.NativeAdLoader
import com.dordeno.vivashow.ad.TemplateProAdPresenterHelperImpl
import com.dordeno.vivashow.config.PersonalConfigHelper
import com.dordeno.vivashow.config.RemoteConfigAccessor
import com.dordeno.vivashow.config.UsageConfig
import com.dordeno.vivashow.lib.ad.AdPlacementIds
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig
import com.dordeno.vivashow.lib.ad.admob.AdBannerViewProxy
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.dordeno.vivashow.utils.DateUtils2
import com.dordeno.vivashow.utils.H265Support
import com.dordeno.vivashow.utils.NativeAdViewBinder
import com.dordeno.vivashow.utils.TodoCodeHandler
import com.dordeno.vivashow.utils.UsageCountHelper
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.dordeno.jallarix.ads.xyads.ads.natived.NativeAdHolder
import com.dordeno.jallarix.ads.xyads.ads.natived.XYNativeAdView
import com.dordeno.jallarix.ads.xyads.ads.natived.XYNativeMediaView
import com.lorlavia.mobile.tools.service.mast.ImAstService
import com.lorlavia.mobile.tools.service.template.SecondTabRecordBean
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.lorlavia.mobile.tools.service.template.addSecondTabParams
import com.selterel.garvotia.module.service.RecommendService
import com.selterel.garvotia.module.service.model.AppModelConfig
import com.selterel.garvotia.module.service.model.ModelConfig
import com.selterel.garvotia.module.service.pay.IModulePayService
import com.selterel.garvotia.module.tool.editor.R
import com.selterel.garvotia.module.tool.editor.misc.viewmodel.DownloadViewModel
import app.config3.AppConfig
import app.config3.ClickUtils
import app.config3.DimenUtils
import app.config3.PreferenceHelper
import app.config3.ViewUtils
import app.json.RemoteConfigManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.image.ImageLoader2
import appcontext.AppContextHolder
import ads.model.AdInfo
import com.dordeno.vivashow.kotlinext.logInfo
import com.anythink.nativead.api.NativeAd as ThinkNativeAd

/**
 * templates may be null, which gives zero rows. nativeAdPositions holds indices in the same index
 * space as templates, so an ad row takes the place of the template at that index rather than being
 * inserted between templates.
 */
class TemplateWheelAdapter(
    val activity: FragmentActivity,
    private val templates: List<VidTemplate>?,
    private val nativeAdPositions: ArrayList<Int>?,
    private val nativeAdViewType: Int,
    private var bannerAdConfig: BaseChannelAdConfig?,
    private val adType: Int,
    val downloadViewModel: DownloadViewModel,
    val from: String?,
    val secondTabRecord: SecondTabRecordBean?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val context: Context = activity
    /**
     * Holds the ttids that bindTemplateItem shows as offline with a disabled button. It is filled
     * from the offline service in init and grown by addOfflineId.
     */
    private var offlineIds: MutableSet<String>?
    private val usageConfig: UsageConfig? = if (AppConfig.fromNotification || AppConfig.debugEnabled) {
        RemoteConfigManager.getInstance().getObject("DEBUG_USAGE_ABTEST_OPEN", UsageConfig::class.java)
    } else {
        RemoteConfigManager.getInstance().getObject("RELEASE_USAGE_ABTEST_OPEN", UsageConfig::class.java)
    }

    /**
     * First tools entry from applyAppConfig. While it is null, bindFloaterBanner attaches click
     * listeners but never makes the banner visible.
     */
    var floaterConfig: ModelConfig? = null
    /**
     * Every user action is forwarded through a null-safe call, so clicks have no effect until
     * setListener has been called.
     */
    var listener: TemplateActionListener? = null
        private set

    /**
     * Captured once at construction, so rows keep these sizes even if the window is resized later,
     * until a new adapter is built.
     */
    private val screenWidth: Int = ViewUtils.getScreenWidth(activity)
    private val screenHeight: Int = ViewUtils.getScreenHeight(activity)
    var payService: IModulePayService? = ModuleServiceMgr.getService(IModulePayService::class.java)
    /**
     * Empty unless the campaign check in init matches. A template whose ttid equals this value and
     * which is opened with from == "deeplink" is treated as a pro-ad template.
     */
    var referTtid: String = ""

    /**
     * referTtid is loaded only when the campaign ad config exists, is open, has a list, and that
     * list contains either the stored campaign or "all". For example, a stored campaign of "x"
     * with the list ["all"] matches, while an empty stored campaign with the list ["y"] leaves
     * referTtid as "".
     */
    init {
        val context = AppContextHolder.appContext
        val campaign = PreferenceHelper.getString("sp_campaign", "")
        val config = AdConfigManager.loadAllConfig().adConfig
        config?.campaignAdConfig?.let { campaignAdConfig ->
            if (campaignAdConfig.isOpen) {
                val campaignList = AdConfigManager.loadAllConfig().adConfig?.campaignAdConfig?.campaignList
                if (campaignList != null) {
                    //当配置是all的时候，所有渠道归因下都可以用
                    if (campaignList.contains(campaign) || campaignList.contains("all")) {
                        val context = AppContextHolder.appContext
                        referTtid = PreferenceHelper.getString("shareReferTtid", "")
                        referTtid.logInfo("campaign:ttid")
                    }
                }
            }
        }
        // The cast and the stored reference assume the service returns a mutable set. addOfflineId
        // writes into this same set.
        offlineIds = (ModuleServiceMgr.getService(ImAstService::class.java) as ImAstService).offlineList
    }

    /**
     * Only the template is passed on to the listener; the clicked view is ignored.
     */
    private fun similarClickHandler(template: VidTemplate, view: View) {
        listener?.onSimilarClick(template)
    }

    /**
     * A template with no icon falls back to its video URL, so the thumbnail loader always receives
     * either the icon or the H265Support URL.
     */
    private fun getCoverUrl(template: VidTemplate): String? {
        return if (TextUtils.isEmpty(template.icon)) {
            H265Support.getVideoUrl(template)
        } else {
            template.icon
        }
    }

    /**
     * Click listeners are attached on every bind, but the banner only becomes visible when
     * floaterConfig is set. The caller hides the layout in the other case.
     */
    private fun bindFloaterBanner(holder: TemplateViewHolder) {
        holder.floaterBannerClose?.setOnClickListener(TemplateItemClickListener(this, holder))
        holder.floaterBannerImage?.setOnClickListener {
            onFloaterBannerClick()
        }
        floaterConfig?.let {
            ImageLoader2.loadImage(holder.floaterBannerImage, it.image)
            holder.floaterBannerLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * The preference holds an expiry time in milliseconds. A template counts as unlocked only
     * while that time is still in the future, and the default of 0 means never unlocked.
     */
    private fun isAdUnlocked(ttid: String): Boolean {
        val storeTime = PreferenceHelper.getLongIn("mmkv_pro_ad", "sp_te_pro_t_" + ttid, 0L)
        return (storeTime > System.currentTimeMillis())
    }



    /**
     * Fills the AdMob-style container of an ad row. The XY container and the ATNative container
     * are hidden so that only one ad source is visible in the row.
     */
    fun bindNativeAdView(nativeAd: NativeAd, nativeAdViewHolder: AdViewHolder) {
        // Destroys the ad previously held by this recycled holder before the new one replaces it,
        // so the old ad's resources are released.
        nativeAdViewHolder.nativeAd?.destroy()
        nativeAdViewHolder.nativeAd = nativeAd
        nativeAdViewHolder.xyNativeAdView.visibility = View.GONE
        nativeAdViewHolder.anythinkNativeView?.visibility = View.GONE
        nativeAdViewHolder.appNameView.text = nativeAd.headline
        // INVISIBLE keeps the description's layout space when the body is empty, so the rows below
        // it do not move up.
        if (TextUtils.isEmpty(nativeAd.body)) {
            nativeAdViewHolder.descView.visibility = View.INVISIBLE
        } else {
            nativeAdViewHolder.descView.text = nativeAd.body
            nativeAdViewHolder.descView.visibility = View.VISIBLE
        }
        if (nativeAd.icon == null) {
            nativeAdViewHolder.appIconView.visibility = View.GONE
        } else {
            nativeAdViewHolder.appIconView.setImageDrawable(
                nativeAd.icon?.drawable
            )
            nativeAdViewHolder.appIconView.visibility = View.VISIBLE
        }
        nativeAdViewHolder.adTagView.visibility = View.VISIBLE

        // The whole bottom layout is registered as the call-to-action area, not just the button
        // text, so a tap anywhere on it counts as a CTA click.
        nativeAdViewHolder.nativeAdContainer.callToActionView = nativeAdViewHolder.bottomLayout
        if (nativeAd.callToAction == null) {
            nativeAdViewHolder.ctaView.visibility = View.INVISIBLE
        }else{
            nativeAdViewHolder.ctaView.visibility = View.VISIBLE
            nativeAdViewHolder.ctaView.text = nativeAd.callToAction
        }

        // The media view and its content are assigned before setNativeAd below. The native ad view
        // only picks up asset views that are already registered when the ad is set.
        nativeAdViewHolder.nativeAdContainer.mediaView = nativeAdViewHolder.itemView.findViewById(R.id.mv_native_ad_media)
        val mediaContent = nativeAd.mediaContent
        if (mediaContent != null) {
            nativeAdViewHolder.nativeAdContainer.mediaView?.mediaContent = mediaContent
        }
        nativeAdViewHolder.nativeAdContainer.setNativeAd(nativeAd)
    }

    /**
     * Shows the XY container and hides the ATNative one. The holder keeps adInfo so that
     * onViewRecycled can reset it later.
     */
    fun bindXyAdView(nativeAd: NativeAdHolder, nativeAdViewHolder: AdViewHolder) {
        nativeAdViewHolder.xyNativeAdView.visibility = View.VISIBLE
        nativeAdViewHolder.anythinkNativeView?.visibility = View.GONE
        val adInfo = nativeAd.adInfo
        nativeAdViewHolder.adInfo = adInfo
        nativeAdViewHolder.xyAppNameView.text = adInfo.getTitle()
        nativeAdViewHolder.xyDescView.text = nativeAd.adInfo.getDesc()
        nativeAdViewHolder.xyAdTagView.visibility = View.VISIBLE
        // An empty JSON title falls back to the fixed label "Go", so the CTA button never shows
        // blank text.
        nativeAdViewHolder.xyCtaView.text = if (nativeAd.adInfo.getJsonTitle().isEmpty()) {
            "Go"
        }else{
            nativeAd.adInfo.getJsonTitle()
        }
        nativeAdViewHolder.xyNativeAdView.setMediaView(
            nativeAdViewHolder.itemView.findViewById<XYNativeMediaView>(R.id.mv_native_ad_media1))
        nativeAdViewHolder.xyNativeAdView.setMediaMute(
            nativeAdViewHolder.soundSwitchView,
            false
        )
        nativeAdViewHolder.xyNativeAdView.setCallToActionView(nativeAdViewHolder.xyBottomLayout)
        nativeAdViewHolder.xyNativeAdView.setNativeAd(nativeAd)
        // The bottom CTA row is hidden when the ad's JSON URL is empty, which leaves nothing to
        // tap through to.
        nativeAdViewHolder.itemView
            .findViewById<LinearLayout>(R.id.layoutBottom1)?.visibility =
            if (nativeAd.adInfo.getJsonUrl().length <= 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
    }

    /**
     * Sends one click event both to the user-behavior service and to the recommend service. In
     * this adapter it is called from the ok button only when the ad icon is showing.
     */
    fun reportTemplateClick(template: VidTemplate) {
        val map = HashMap<String, String?>()
        map["template_id"] = template.getTtid()
        map["template_type"] = template.typeName
        map["category_id"] = AdPlacementIds.bannerAdId
        map["traceId"] = template.traceId
        map["from"] = from
        map["cache"] = template.isCurrentCacheData.toString()
        if ("template_search" == from) {
            map["keyword"] = AdPlacementIds.nativeAdId
        }
        // Looks the template up by ttid. When it is not found, indexOfFirst gives -1, takeIf turns
        // that into null, and the "pos" key is left out.
        val index = templates?.indexOfFirst { it?.ttid == template.ttid }?.takeIf { it > -1 }
        if (index != null) {
            map["pos"] = index.toString()
        }
        // The map is typed with nullable values so null fields can be stored. It is cast here only
        // to match the receiver type of addSecondTabParams.
        @Suppress("UNCHECKED_CAST")
        (map as HashMap<String, String>).addSecondTabParams(secondTabRecord)
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(AppContextHolder.getContext(), "Pro_Single_Template_Click", map)
        ModuleServiceMgr.getService(RecommendService::class.java)
            .postActionReport(
                "Pro_Single_Template_Click",
                template.ttid, AdPlacementIds.bannerAdId, template.traceId
            )
    }

    /**
     * Keeps only the first tools config entry. A missing config or an empty list sets
     * floaterConfig to null, which keeps the floater banner hidden.
     */
    fun applyAppConfig(appModelConfig: AppModelConfig?) {
        floaterConfig =
            appModelConfig?.toolsConfig?.let { toolsConfig -> toolsConfig.getOrNull(0) }
    }


    /**
     * Fully resets one template row on every bind: player size, cover, labels, button states and
     * click handlers. Recycled holders carry state from their previous template, so every branch
     * below has to set each view it touches.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun bindTemplateItem(
        holder: TemplateViewHolder,
        template: VidTemplate?
    ) {
        // A null template returns early and leaves the holder showing whatever it displayed
        // before.
        if (template == null) {
            return
        }
        // 適配佈局比例
        val screenRatio = screenWidth.toFloat() / (screenHeight - DimenUtils.dpToPx(40f))
        // A template with a zero width or height is laid out as 9:16, which is 0.5625.
        val videoRatio: Float = if (template.width != 0 && template.height != 0) {
            template.width.toFloat() / template.height.toFloat()
        } else 9f / 16f
        val isFollowerPage = PersonalConfigHelper.hasProConfig()
        // Decides whether this row uses the pro/ad-unlock flow. When a personal pro config exists,
        // it requires a pro user and either a pro template or the deeplinked referral ttid.
        // Otherwise it requires the helper to be open and either a pro template, a cached entry
        // for the ttid, or the deeplinked referral.
        val  shouldBeProAd = if(isFollowerPage){
            PersonalConfigHelper.isProUser()&&
            (template.isPro ||(template.ttid == referTtid && from=="deeplink"))
        }else{
            TemplateProAdPresenterHelperImpl.instance.isOpen()
                    &&  (template.isPro ||
                    TemplateProAdPresenterHelperImpl.instance.hasCache(template.ttid) || (template.ttid == referTtid && from == "deeplink"))
        }
        val textureParams: ConstraintLayout.LayoutParams
        val thumbParams: ConstraintLayout.LayoutParams
        // A video wider than the screen is width-bound. With screenRatio 0.472 and videoRatio
        // 0.5625, the size is 1080 x 1920. A narrower video with ratio 0.4 is height-bound
        // instead: 916 x 2290.
        if (screenRatio < videoRatio) {
            textureParams =
                ConstraintLayout.LayoutParams(screenWidth,
                    (screenWidth / videoRatio).toInt())
            thumbParams =
                ConstraintLayout.LayoutParams(screenWidth,
                    (screenWidth / videoRatio).toInt())
        } else {
            textureParams =
                ConstraintLayout.LayoutParams(((screenHeight - DimenUtils.dpToPx(40f)) * videoRatio).toInt(),
                    screenHeight - DimenUtils.dpToPx(40f))
            thumbParams =
                ConstraintLayout.LayoutParams(((screenHeight - DimenUtils.dpToPx(40f)) * videoRatio).toInt(),
                    screenHeight - DimenUtils.dpToPx(40f))
        }
        // Ratios from 0.55 to 0.57 (9:16 is 0.5625) get only start and end constraints, so they
        // are centered horizontally and placed from the top. Every other ratio is constrained on
        // all four sides, which centers it both ways.
        if (videoRatio > 0.55 && videoRatio < 0.57) {
            textureParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            textureParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            thumbParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            thumbParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        } else {
            textureParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            textureParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            textureParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            textureParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            thumbParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            thumbParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            thumbParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            thumbParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        // The texture view always gets the computed size. The thumbnail gets the same size in each
        // branch below, so the cover and the video line up.
        holder.textureView.layoutParams = textureParams
        // Cloud picture and GIF templates show a cover plus a small type flag. The flag drawable
        // is the only thing that differs between the GIF case and the still-picture case.
        if (template.isCloudPictureOrGif) {
            holder.thumbView.visibility = View.VISIBLE
            holder.thumbView.layoutParams = thumbParams
            holder.flagView.visibility = View.VISIBLE
            if (template.isCloudPictureGif) {
                ImageLoader2.loadImage(holder.thumbView,
                    getCoverUrl(template))
                holder.flagView.setImageDrawable(context.getDrawable(R.drawable.mast_pictemp_gif_small))
            } else {
                ImageLoader2.loadImage(holder.thumbView,
                    getCoverUrl(template))
                holder.flagView.setImageDrawable(context.getDrawable(R.drawable.mast_pictemp_photo_small))
            }
        } else if (template.isWallpaper) {
            holder.thumbView.visibility = View.VISIBLE
            holder.thumbView.layoutParams = thumbParams
            holder.flagView.visibility = View.VISIBLE
            ImageLoader2.loadImage(holder.thumbView,
                getCoverUrl(template))
            // Wallpapers show a static or live tag in the flag slot, with the cover loaded the
            // same way as for pictures.
            if (template.isStaticWallpaper) {
                holder.flagView.setImageResource(R.drawable.mast_wallpaper_static_tag)
            } else {
                holder.flagView.setImageResource(R.drawable.mast_wallpaper_live_tag)
            }
        } else {
            // Ordinary video templates hide the flag, because a recycled holder may still show one
            // from a picture or wallpaper row.
            holder.flagView.visibility = View.GONE
            holder.thumbView.layoutParams = thumbParams
            holder.thumbView.visibility = View.VISIBLE
            ImageLoader2.loadImage(holder.thumbView,
                getCoverUrl(template))
        }

        holder.titleView.text = template.title
        // The usage count is shown only when the remote config is present and open. Both the
        // missing case and the closed case hide the view.
        if (usageConfig != null) {
            if (usageConfig.isOpen) {
                holder.usageView.visibility = View.VISIBLE
                holder.usageView.text = UsageCountHelper.formatUsage(template.ttid)
            } else {
                holder.usageView.visibility = View.GONE
            }
        } else {
            holder.usageView.visibility = View.GONE
        }

        // Wallpapers, and text templates with no image slots, hide the count. A materialMax of 0
        // or 1 shows "1". For example, materialMin 2 with materialMax 5 shows "2 ~ 5".
        if (template.isWallpaper) {
            holder.picCountView.visibility = View.GONE
        } else if (template.txtContentList.size > 0 && template.templateImgLength < 1) {
            holder.picCountView.visibility = View.GONE
        } else if (template.materialMax == 1 || template.materialMax == 0) {
            holder.picCountView.text = "1"
            holder.picCountView.visibility = View.VISIBLE
        } else {
            holder.picCountView.text = "${template.materialMin} ~ ${template.materialMax}"
            holder.picCountView.visibility = View.VISIBLE
        }

        // The ad icon's visibility acts as a state flag here: GONE on a pro-ad row means the
        // unlock step has not yet been shown for this click sequence.
        holder.okButton.setOnClickListener {
            // An unlocked template only relabels the button and continues on. A non-pro user sees
            // a failure toast and the ad icon, and onAdUnlockDone fires after 1000 ms instead of
            // the preview starting. A pro user falls through and starts the preview.
            if (shouldBeProAd && holder.adIconView.visibility == View.GONE) {
                if (isAdUnlocked(template.ttid)) {
                    holder.createView.text = holder.itemView.context.getString(R.string.str_ad_ad_pro_for_limit)
                } else if (payService?.isPro != true) {
                    ToastUtils.showResToastWithType(holder.itemView.context, R.string.str_ad_ad_pro_for_limit_end,
                        ToastUtils.ToastType.FAILED)
                    holder.adIconView.visibility = View.VISIBLE
                    holder.createView.text = TemplateProAdPresenterHelperImpl.instance.getAdUnitId()
                    holder.createView.postDelayed({ listener?.onAdUnlockDone(template) }, 1000L)
                    return@setOnClickListener
                }
            }
            // 记录模板开始制作的时间
            val startTimeKey = "prefix_template_start_time_" + template.ttid
            // Removes any earlier start time for this ttid before writing, so the stored value is
            // always the latest tap.
            if (PreferenceHelper.containsKey(startTimeKey)) {
                PreferenceHelper.getPreferences(startTimeKey).removeValueForKey(startTimeKey)
            }
            // Uses uptimeMillis, so the stored value can only be compared with other uptime
            // readings taken in the same boot.
            PreferenceHelper.getPreferences(startTimeKey).putLong(startTimeKey, SystemClock.uptimeMillis())
            listener?.onPreviewStart()
            // The click report is sent only when the ad icon is visible at the moment of the tap.
            if (holder.adIconView.visibility == View.VISIBLE) {
                reportTemplateClick(template)
            }
        }
        holder.proLayout.setOnClickListener {
            listener?.onGetProClick(template)
        }
        // When the unlock icon is hidden and the template is already unlocked, the click is
        // forwarded to the ok button's handler. When it is not unlocked, the user gets the toast,
        // the icon is shown, and onAdUnlockDone fires after 1 second. When the icon is already
        // visible, onAdUnlockDone fires at once.
        holder.unlockButton.setOnClickListener {
            if (holder.unlockIcon.visibility == View.GONE) {
                if (isAdUnlocked(template.ttid)) {
                    holder.unlockTextView.text = holder.itemView.context.getString(R.string.str_ad_ad_pro_for_limit)
                    holder.unlockIcon.visibility = View.GONE
                    // callOnClick runs the ok button's listener set above, which includes
                    // recording the start time and calling onPreviewStart.
                    holder.okButton.callOnClick()
                    return@setOnClickListener
                }
                ToastUtils.showResToastWithType(holder.itemView.context, R.string.str_ad_ad_pro_for_limit_end,
                    ToastUtils.ToastType.FAILED)
                holder.unlockTextView.text = TemplateProAdPresenterHelperImpl.instance.getAdUnitId()
                holder.unlockIcon.visibility = View.VISIBLE
                holder.unlockIcon.postDelayed({ listener?.onAdUnlockDone(template) }, 1000L)
                return@setOnClickListener
            }
            listener?.onAdUnlockDone(template)
        }
        holder.likeLayout.setOnClickListener {
            dealLikeClick(holder, template)
        }
        // Pro users never see the download count. Other users see the first value of the pair
        // returned by calculateDownloadCount.
        if (payService?.isPro == true) {
            holder.downloadCountView.visibility = View.GONE
        } else {
            holder.downloadCountView.visibility = View.VISIBLE
            val countPair = downloadViewModel.calculateDownloadCount()
            holder.downloadCountView.text = countPair.first.toString()
        }
        holder.downloadLayout.setOnClickListener {
            // Taps less than 500 ms apart are ignored, so one download is not requested twice.
            if (!ClickUtils.isFastClick(500)) {
                listener?.onDownloadClick(template)
            }
        }
        holder.shareLayout.setOnClickListener {
            listener?.onShareRequested()
        }
        val similarLayout = holder.similarLayout
        // Both the visibility and the click handler of the similar button depend on the remote
        // switch, so a hidden button has no listener attached in this bind.
        if (RemoteConfigAccessor.isPreviewSimilarOpen()) {
            similarLayout.visibility = View.VISIBLE
            similarLayout.setOnClickListener { view ->
                similarClickHandler(template, view)
            }
        } else {
            similarLayout.visibility = View.GONE
        }
        // The banner is shown unless it was closed earlier today.
        if (shouldShowFloaterBanner()) {
            bindFloaterBanner(holder)
        } else {
            holder.floaterBannerLayout?.visibility = View.GONE
        }

        // Chooses the unlock icon and the pro label text. adIconView is assigned again in the next
        // block, so the value it ends up with always comes from there.
        if(shouldBeProAd){
            if (!TextUtils.isEmpty(TemplateProAdPresenterHelperImpl.instance.getAdType())) {
                holder.proTextView.text = TemplateProAdPresenterHelperImpl.instance.getAdType()
            }
            if (isAdUnlocked(template.ttid)){
                holder.unlockTextView.text = holder.itemView.context.getString(R.string.str_ad_ad_pro_for_limit)
                holder.unlockIcon.visibility = View.GONE
                holder.adIconView.visibility = View.GONE
            } else{
                holder.unlockIcon.visibility = View.VISIBLE
                holder.adIconView.visibility = View.VISIBLE
            }
        } else {
            holder.unlockIcon.visibility = View.VISIBLE
            holder.adIconView.visibility = View.VISIBLE
        }
        // Pro users get the ok button with no ad icon. When a native ad is ready, non-pro users
        // get the ok button, with the ad icon shown until the template is unlocked. Otherwise only
        // the unlock-pro layout is shown.
        if(shouldBeProAd){
            if (payService != null && true == payService?.isPro) {
                holder.okButton.visibility = View.VISIBLE
                holder.adIconView.visibility = View.GONE
                holder.unlockProLayout.visibility = View.GONE
            } else if(TemplateProAdPresenterHelperImpl.instance.isNativeReady() ) {
                holder.okButton.visibility = View.VISIBLE
                holder.adIconView.visibility = if (isAdUnlocked(template.ttid) ){
                    View.GONE
                } else{
                    View.VISIBLE
                }
                if(!TextUtils.isEmpty(TemplateProAdPresenterHelperImpl.instance.getAdIcon())){
                    ImageLoader2.loadImage(holder.adIconView, TemplateProAdPresenterHelperImpl.instance.getAdIcon())
                }
                holder.unlockProLayout.visibility = View.GONE
            }else{
                holder.okButton.visibility = View.GONE
                holder.adIconView.visibility = View.GONE
                holder.unlockProLayout.visibility = View.VISIBLE
            }
        } else {
            holder.okButton.visibility = View.VISIBLE
            holder.adIconView.visibility = View.GONE
            holder.unlockProLayout.visibility = View.GONE
        }

        // Every row except the last plays the looping up hint from the "data_up.json" asset, so no
        // hint is shown where there is nothing further to scroll to.
        if (holder.adapterPosition >= itemCount - 1) {
            holder.lottieView.visibility = View.GONE
        } else {
            holder.lottieView.visibility = View.VISIBLE
            holder.lottieView.setProgress(0.0f)

            holder.lottieView.setImageAssetsFolder("/")
            holder.lottieView.repeatCount = ValueAnimator.INFINITE
            holder.lottieView.setAnimation("data_up.json")
            holder.lottieView.playAnimation()
        }
        // Offline templates get a disabled, restyled button with the offline text, and the unlock
        // layout is hidden no matter what the pro state is.
        if (offlineIds!!.contains(template.ttid)) {
            holder.createView.text = holder.createView.context.getString(R.string.str_offline)
            holder.createView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            holder.okButton.setBackgroundResource(R.drawable.mast_btn_preview_offline)
            holder.unlockProLayout.visibility = View.GONE
            holder.okButton.visibility = View.VISIBLE
            holder.okButton.isEnabled = false
        } else {
            // For pro-ad rows, the text depends on the user's state: pro users see "Unlocked",
            // wallpapers get the wallpaper label, unlocked templates get the limit text, and the
            // rest get the helper's unit text. When that unit text is empty, createView keeps its
            // previous text.
            if(shouldBeProAd){
                if (payService != null && true == payService?.isPro) {
                    holder.createView.text = "Unlocked"
                } else  if(!TextUtils.isEmpty(TemplateProAdPresenterHelperImpl.instance.getAdUnitId())) {
                    holder.createView.text = if (template.isWallpaper) {
                        ContextCompat.getString(holder.itemView.context, R.string.str_set_as_wallpaper)
                    } else {
                        //若已经解锁则不显示广告剩余次数文案
                        if ( isAdUnlocked(template.ttid)){
                            holder.itemView.context.getString(R.string.str_ad_ad_pro_for_limit)
                        }else{
                            TemplateProAdPresenterHelperImpl.instance.getAdUnitId()
                        }
                    }
                    holder.unlockTextView.text = TemplateProAdPresenterHelperImpl.instance.getAdUnitId()
                }
            }else{
                holder.createView.text = holder.createView.context.getString(
                    if (template.isWallpaper) R.string.str_set_as_wallpaper else R.string.str_make_video
                )
            }

            // Restores the size, background and enabled state that the offline branch changes,
            // because this holder may have been offline for its previous template.
            holder.createView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            holder.okButton.setBackgroundResource(R.drawable.mast_gradient_btn_28_bg2)
            holder.okButton.isEnabled = true
        }
        // The like state is loaded on an IO coroutine. The job is kept on the holder so
        // onViewRecycled can cancel it before the row is reused for another template.
        holder.loadJob = CoroutineScope(Dispatchers.IO).launch {
            updateTemplateLike(template, holder)
        }
    }

    /**
     * Replaces the listener used by every row's click handlers. Rows that are already bound read
     * it at click time, so they pick up the new listener.
     */
    fun setListener(listener: TemplateActionListener?) {
        this.listener = listener
    }

    /**
     * Shows the ATNative container only when the ad reports ready, and hides it otherwise. The
     * previous ad held by this holder is destroyed before the new one is stored.
     */
    fun bindAnythinkNative(nativeAd: ATNative, nativeAdViewHolder: AdViewHolder) {
        nativeAdViewHolder.xyNativeAdView.visibility = View.GONE
        nativeAdViewHolder.anythinkNativeView?.visibility = View.VISIBLE
        if (nativeAd.checkAdStatus().isReady) {
            val nat = nativeAd.nativeAd
            nativeAdViewHolder.anythinkNativeAd?.destory()
            nativeAdViewHolder.anythinkNativeAd = nat
            nat?.setNativeEventListener(NativeAdEventTracker())
            var prepareInfo: ATNativePrepareExInfo? = null
            nativeAdViewHolder.anythinkNativeView?.removeAllViews()
            try {
                prepareInfo = ATNativePrepareExInfo()
                // Express ads render themselves into the container. Self-rendered ads first have
                // their material bound into selfRenderView, which is then passed in for rendering.
                if (nat.isNativeExpress){
                    nat.renderAdContainer(nativeAdViewHolder.anythinkNativeView, null)
                } else{
                    //若为自渲染广告，则需调用以下render
                    NativeAdViewBinder.bindNativeAd(context,
                        nat.adMaterial,
                        nativeAdViewHolder.selfRenderView,
                        prepareInfo)
                    nat.renderAdContainer(nativeAdViewHolder.anythinkNativeView,
                        nativeAdViewHolder.selfRenderView)
                }

            } catch (e: Exception) {
                // A rendering failure is only logged. The prepare call below still runs on the
                // container.
                e.printStackTrace()
            }

            // prepare is called after rendering, with the same prepareInfo that the self-render
            // binder filled.
            nat.prepare(nativeAdViewHolder.anythinkNativeView, prepareInfo)
        } else {
            nativeAdViewHolder.anythinkNativeView?.visibility = View.GONE
        }
    }

    /**
     * Row count equals the template count, and ad positions replace entries rather than add to the
     * count.
     */
    override fun getItemCount(): Int {
        return templates?.size ?: 0
    }

    /**
     * For example, with positions [3, 8] and a nativeAdViewType of -1, rows 3 and 8 use type 1.
     * With a nativeAdViewType of 5, those rows use the banner type instead.
     */
    override fun getItemViewType(position: Int): Int {
        return if (nativeAdPositions?.contains(position) == true) {
            if (nativeAdViewType == -1) VIEW_TYPE_NATIVE_AD_A else nativeAdViewType
        } else {
            VIEW_TYPE_TEMPLATE
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Native ad rows reset the hint animation, show the ad frame, replace any previous loader
        // with a new one for "preview_native", and load the ad for this position through
        // NativeAdListener.
        if (getItemViewType(position) == VIEW_TYPE_NATIVE_AD_A || getItemViewType(position) == VIEW_TYPE_NATIVE_AD_B) {
            val nativeAdViewHolder = holder as AdViewHolder
            if (nativeAdViewHolder.adapterPosition >= itemCount - 1) {
                nativeAdViewHolder.lottieView.visibility = View.GONE
            } else {
                nativeAdViewHolder.lottieView.visibility = View.VISIBLE
                nativeAdViewHolder.lottieView.setProgress(0.0f)

                nativeAdViewHolder.lottieView.setImageAssetsFolder("/")
                nativeAdViewHolder.lottieView.repeatCount = ValueAnimator.INFINITE
                nativeAdViewHolder.lottieView.setAnimation("data_up.json")
                nativeAdViewHolder.lottieView.playAnimation()
            }
            nativeAdViewHolder.normalAdLayout.visibility = View.VISIBLE
            // Destroys the loader left from an earlier bind before a new one is created, so the
            // holder owns only one loader at a time.
            holder.nativeAdProxy?.onDestroy()
            holder.nativeAdProxy = NativeAdLoader(
                holder.itemView.context,
                bannerAdConfig,
                "preview_native",
                adType
            )
            holder.nativeAdProxy?.loadNativeAd(position,
                NativeAdListener(holder,this))
        } else if (getItemViewType(position) == VIEW_TYPE_BANNER_AD) {
            // Banner rows destroy any previous banner, then build a proxy with the current config
            // and a 300x250 size, log the request, and start loading.
            val bannerAdViewHolder = holder as BannerAdViewHolder

            if (bannerAdViewHolder.adapterPosition >= itemCount - 1) {
                bannerAdViewHolder.lottieView.visibility = View.GONE
            } else {
                bannerAdViewHolder.lottieView.visibility = View.VISIBLE
                bannerAdViewHolder.lottieView.progress = 0.0f
                bannerAdViewHolder.lottieView.setImageAssetsFolder("/")
                bannerAdViewHolder.lottieView.repeatCount = ValueAnimator.INFINITE
                bannerAdViewHolder.lottieView.setAnimation("data_up.json")
                bannerAdViewHolder.lottieView.playAnimation()
            }
            bannerAdViewHolder.bannerProxy?.destroyAd()
            bannerAdViewHolder.normalAdLayout.visibility = View.VISIBLE
            // The name is written out in full because the imported BannerAdListener would
            // otherwise shadow this package's class of the same name.
            val proxy = AdBannerViewProxy(
                context,
                com.selterel.garvotia.module.tool.editor.misc.preview.BannerAdListener(holder)
            )
            proxy.applyConfig(bannerAdConfig,
                adType,
                "preview_banner",
                bannerAdConfig?.mixKeyMatrix)
            proxy.adSize = AdSize(300, 250)
            proxy.adCallback = BannerAdListener("preview_banner", System.currentTimeMillis())
            bannerAdViewHolder.bannerProxy = proxy
            AdAnalytics.trackMiddleAdRequest("preview_banner", "4")
            proxy.loadAdIfNeeded(activity, true)
        } else {
            // Only template rows reach here, and they read the template at the same index. The
            // index matches because ad rows take over their positions from the templates list.
            val template = templates!![position]
            val templateViewHolder = holder as TemplateViewHolder
            // The row's position is stored on its view tag, where code that only receives the view
            // can read it.
            templateViewHolder.itemView.tag = position
            bindTemplateItem(templateViewHolder, template)
        }
    }

    /**
     * Native types A and B share one layout, banner rows use their own, and every other type gets
     * the template layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_NATIVE_AD_A || viewType == VIEW_TYPE_NATIVE_AD_B) {
            val view =
                inflater.inflate(R.layout.module_tool_editor_native_ad_layout, parent, false)
            AdViewHolder(view)
        } else if (viewType == VIEW_TYPE_BANNER_AD) {
            val view =
                inflater.inflate(R.layout.module_tool_editor_banner_ad_layout, parent, false)
            BannerAdViewHolder(view)
        } else {
            val view =
                inflater.inflate(R.layout.module_tool_editor_template_wheel_item, parent, false)
            TemplateViewHolder(view)
        }
    }

    /**
     * Releases whatever the holder owns: the like job for template rows, all three ad sources, the
     * loader and the media handler callbacks for native rows, and the proxy for banner rows.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        if (holder is TemplateViewHolder) {
            holder.loadJob?.cancel()
        } else if (holder is AdViewHolder) {
            holder.nativeAd?.destroy()
            holder.nativeAdContainer.mediaView?.removeAllViews()
            holder.nativeAdContainer.mediaView?.handler?.removeCallbacksAndMessages(null)
            holder.xyNativeAdView.visibility = View.GONE
            holder.nativeAd = null
            holder.nativeAdProxy?.onDestroy()
            holder.adInfo?.reset()
            holder.adInfo = null
            holder.anythinkNativeView?.visibility = View.GONE
            holder.anythinkNativeAd?.destory()
            holder.anythinkNativeAd = null
            "onViewRecycled".logInfo("onViewRecycled")
        } else if (holder is BannerAdViewHolder) {
            holder.bannerProxy?.destroyAd()
        }
    }

    /**
     * A null id is ignored. The new offline state only appears when that row is next bound.
     */
    fun addOfflineId(id: String?) {
        if (id != null) {
            offlineIds?.add(id)
        }
    }

    /**
     * The stored default of -1 means the banner was never closed, so it is shown. Otherwise it
     * stays hidden for the rest of the day on which it was closed.
     */
    private fun shouldShowFloaterBanner(): Boolean {
        val lastCloseTime =
            PreferenceHelper.getPreferences(FLOATER_CLOSE_TIME_KEY).getLong(FLOATER_CLOSE_TIME_KEY, -1L)
        if (lastCloseTime < 0) {
            return true
        }
        return !DateUtils2.isToday(lastCloseTime)
    }


    /**
     * Every template row has the thumbnail view, so its lookup is placed in this base class.
     */
    abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var thumbView: ImageView = itemView.findViewById(R.id.iv_thumb)
    }

    class TemplateViewHolder(itemView: View) : BaseViewHolder(itemView) {
        /**
         * Set by bindTemplateItem and cancelled in onViewRecycled.
         */
        var loadJob: Job?=null
        var titleView: TextView = itemView.findViewById(R.id.tv_title)
        var usageView: TextView = itemView.findViewById(R.id.tv_usage)
        var picCountView: TextView = itemView.findViewById(R.id.tv_pic_count)
        var okButton: RelativeLayout = itemView.findViewById(R.id.btn_ok)
        var likeLayout: ConstraintLayout = itemView.findViewById(R.id.cl_like)
        var likeIcon: ImageView = itemView.findViewById(R.id.iv_like)
        var likeCountView: TextView = itemView.findViewById(R.id.tv_like)
        var shareLayout: LinearLayout = itemView.findViewById(R.id.ll_share)
        var similarLayout: LinearLayout = itemView.findViewById(R.id.ll_similar)
        var createView: TextView = itemView.findViewById(R.id.textViewCreate)
        var unlockTextView: TextView = itemView.findViewById(R.id.tv_unlock)
        var textureView: TextureView = itemView.findViewById(R.id.texture_view)
        var lottieView: LottieAnimationView = itemView.findViewById(R.id.lottie)
        var likeLottieView: LottieAnimationView = itemView.findViewById(R.id.lottie_like)
        var flagView: ImageView = itemView.findViewById(R.id.image_flag)

        var unlockProLayout: ConstraintLayout =
            itemView.findViewById(R.id.cl_unlock_pro)
        var proLayout: ConstraintLayout = itemView.findViewById(R.id.btn_get_pro)
        var unlockButton: RelativeLayout = itemView.findViewById(R.id.btn_unlock)
        var proTextView: TextView = itemView.findViewById(R.id.tv_btn_get_pro)
        val unlockIcon: ImageView = itemView.findViewById(R.id.iv_unlock)
        var adIconView: ImageView = itemView.findViewById(R.id.iv_ad_icon)
        val downloadLayout: ConstraintLayout = itemView.findViewById(R.id.cl_download)

        val downloadCountView: TextView = itemView.findViewById(R.id.tvDownloadCount)

        /**
         * These floater views are declared nullable, and every use of them goes through a
         * null-safe call.
         */
        var floaterBannerLayout: LinearLayout? = itemView.findViewById(R.id.ll_home_floater_banner)
        var floaterBannerImage: ImageView? = itemView.findViewById(R.id.iv_home_floater_banner)
        var floaterBannerClose: ImageView? = itemView.findViewById(R.id.iv_home_floater_banner_close)
    }

    /**
     * Holds views and live objects for three ad sources in one layout: nativeAd, adInfo and
     * anythinkNativeAd. Only one of their containers is visible at a time.
     */
    class AdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var nativeAd: NativeAd? = null
        var adInfo: AdInfo? = null
        var nativeAdProxy: NativeAdLoader? = null
        /**
         * ctaTextView and ctaView look up the same id, so both refer to the same view.
         */
        val ctaTextView: TextView = itemView.findViewById(R.id.ad_call_to_action)
        val normalAdLayout: RelativeLayout = itemView.findViewById(R.id.clNormalAd)
        val lottieView: LottieAnimationView = itemView.findViewById(R.id.lottie)
        var nativeAdContainer: NativeAdView = itemView.findViewById(R.id.native_ad_container)
        var appNameView: TextView = itemView.findViewById(R.id.tv_app_name)
        var descView: TextView = itemView.findViewById(R.id.tv_ad_desc)
        var appIconView: ImageView = itemView.findViewById(R.id.ad_app_icon)
        var adTagView: View = itemView.findViewById(R.id.viewAdTag)
        var bottomLayout: View = itemView.findViewById(R.id.layoutBottom)
        var ctaView: TextView = itemView.findViewById(R.id.ad_call_to_action)
        var xyNativeAdView: XYNativeAdView = itemView.findViewById(R.id.native_ad_container1)
        var xyAppNameView: TextView = itemView.findViewById(R.id.tv_app_name1)
        var xyDescView: TextView = itemView.findViewById(R.id.tv_ad_desc1)
        var xyAdTagView: View = itemView.findViewById(R.id.viewAdTag1)
        var xyBottomLayout: View = itemView.findViewById(R.id.layoutBottom1)
        var xyCtaView: TextView = itemView.findViewById(R.id.ad_call_to_action1)
        var soundSwitchView: ImageView = itemView.findViewById(R.id.xy_ad_switch_sound)
        // Anythink
        var anythinkNativeView: ATNativeView? = itemView.findViewById(R.id.native_ad_view)
        /**
         * Destroyed and replaced in bindAnythinkNative, and destroyed and cleared in
         * onViewRecycled.
         */
        var anythinkNativeAd: ThinkNativeAd? = null
        var selfRenderView: View? = itemView.findViewById(R.id.native_selfrender_view)

    }

    class BannerAdViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Destroyed both before a rebind and on recycle, so each holder keeps at most one live
         * banner.
         */
        var bannerProxy: AdBannerViewProxy? = null
        var normalAdLayout: ConstraintLayout = itemView.findViewById(R.id.clNormalAd)
        var cardContainer: CardView = itemView.findViewById(R.id.cv_ad_container)
        var lottieView: LottieAnimationView = itemView.findViewById(R.id.lottie)
    }

    /**
     * Receives every user action from template rows. The adapter only forwards templates and never
     * changes them itself.
     */
    interface TemplateActionListener {
        fun onTemplateItemClick(template: VidTemplate)
        fun onShareRequested()
        fun onGetProClick(template: VidTemplate)
        fun onPreviewStart()
        fun onDownloadClick(template: VidTemplate)
        fun onSimilarClick(template: VidTemplate)
        fun onLikeClick(template: VidTemplate)

        //提供广告模式时，广告解锁后的回调
        fun onAdUnlockDone(template: VidTemplate)
    }


    /**
     * Types 1 and 2 are the native ad types and 5 is the banner type. These values are compared
     * against the nativeAdViewType passed to the constructor.
     */
    companion object {
        const val VIEW_TYPE_NATIVE_AD_A = 1
        const val VIEW_TYPE_NATIVE_AD_B = 2
        const val VIEW_TYPE_TEMPLATE = 3
        const val VIEW_TYPE_BANNER_AD = 5

        /**
         * Used both as the preference file name and as the key for the last time the floater
         * banner was closed.
         */
        const val FLOATER_CLOSE_TIME_KEY = "sp_key_click_template_floater_banner_close_time"
    }


    /**
     * 处理点赞
     * @param holder TemplateViewHolder
     * @param template VidTemplate
     */

    @Synchronized
    fun dealLikeClick(holder: TemplateViewHolder, template: VidTemplate){
        // Likes within 500 ms of the last click are dropped. The like is toggled in the database
        // off the main thread; the page and the listener are updated on the main thread.
        if (!ClickUtils.isFastClick(500)) {
            // A new scope is created for each accepted click and is not the holder's loadJob, so
            // recycling the row does not cancel it.
            CoroutineScope(Dispatchers.IO).launch {
                dealLikeClickTask(template, holder, this@TemplateWheelAdapter)
            }
        }
    }


    /**
     * Hides the banner and stores the current time. From then on, shouldShowFloaterBanner returns
     * false for the rest of that day, and the cancel is reported with the banner id, or "" when
     * there is none.
     */
    fun closeFloaterBanner(holder: TemplateViewHolder) {
        holder.floaterBannerLayout?.visibility = View.GONE

        val timeStamp = System.currentTimeMillis()
        PreferenceHelper.getPreferences(FLOATER_CLOSE_TIME_KEY)
            .putLong(FLOATER_CLOSE_TIME_KEY, timeStamp)

        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(activity,
            "Homepage_floater_click",
            hashMapOf(
                "from" to "template",
                "operation" to "cancel",
                "banner_id" to (floaterConfig?.id?.toString() ?: "")
            ))

    }

    private fun onFloaterBannerClick() {
        // Taps less than 3 seconds apart are ignored. Nothing happens while floaterConfig is null.
        if (!ClickUtils.isFastClick(3000)) {
            floaterConfig?.let {
                TodoCodeHandler.handleTodoCode(
                    activity,
                    it.eventType,
                    it.eventContent,
                    null,
                    "template_floater"
                )

                UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
                    activity, "Homepage_floater_click", hashMapOf(
                        "from" to "template",
                        "operation" to "done",
                        "banner_id" to (floaterConfig?.id?.toString() ?: "")
                    )
                )
            }
        }
    }
}
