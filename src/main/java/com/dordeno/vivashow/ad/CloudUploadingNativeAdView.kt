/*
 * Fills one native-ad layout from any of three ad sources: an AdMob NativeAd, a TopOn ATNative or
 * an XY NativeAdHolder. Each set* method writes the title, description, icon and call-to-action
 * into the same bound views, then registers those views with that source's ad view so its SDK can
 * track clicks and impressions. The show* methods choose which media area stays by removing the
 * others from this layout, so a caller pairs one set* call with its matching show* call. A private
 * listener reports TopOn clicks and impressions to analytics, and each impression also adds to the
 * revenue total.
 */
package com.dordeno.vivashow.ad

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.anythink.core.api.ATAdInfo
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativeEventListener
import com.anythink.nativead.api.ATNativeImageView
import com.anythink.nativead.api.ATNativeMaterial
import com.anythink.nativead.api.ATNativePrepareExInfo
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.privatra.lite.video.editor.page.AdParamsUtils
import com.dordeno.vivashow.base.R
import com.dordeno.vivashow.base.databinding.AdCloudUploadingNativeViewBinding
import com.dordeno.vivashow.lib.ad.revenue.AdRevenueCalculator
import com.dordeno.vivashow.lib.ad.utils.AdInfoMapper
import com.dordeno.vivashow.wiget.MutiImageView
import com.dordeno.jallarix.ads.xyads.ads.natived.NativeAdHolder
import com.dordeno.jallarix.ads.xyads.ads.natived.XYNativeAdView
import app.config3.AppConfig
import app.config3.DimenUtils
import app.image.ImageLoader2

/**
 * 云上传页面的原生广告控件
 */
class CloudUploadingNativeAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate attaches the layout's views straight into this ConstraintLayout, so
     * every binding view is a direct child, and the show* methods can detach them with removeView.
     */
    val binding = AdCloudUploadingNativeViewBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The background is set once at construction and no method here changes it.
        setBackgroundResource(R.drawable.mast_cloud_uploading_ad_shape_bg)
    }


    /**
     * Each asset view must be registered on nativeAdView for the Google Mobile Ads SDK to
     * attribute clicks and impressions, and setNativeAd has to run last, after all views are
     * filled. Nothing here sets a view back to VISIBLE, so a view hidden for one ad stays hidden
     * if the same instance is filled again.
     */
    fun setAdmobNativeData(nativeAd: NativeAd, nativeAdView: NativeAdView) {
        // Set the media view.
        nativeAdView.mediaView = binding.bdNativeAdMv

        // Set other ad assets.
        nativeAdView.headlineView = binding.adAppTitle
        nativeAdView.bodyView = binding.adAppDesc
        nativeAdView.iconView = binding.adAppIcon
        nativeAdView.callToActionView = binding.adCallToAction

        // The headline is guaranteed to be in every NativeAd.
        binding.adAppTitle.text = nativeAd.headline

        // These assets aren't guaranteed to be in every NativeAd, so it's important to
        // check before trying to display them.
        if (nativeAd.body.isNullOrEmpty()) {
            // INVISIBLE rather than GONE keeps the view's space, so the constraints of its
            // neighbours do not shift when the body is missing.
            binding.adAppDesc.visibility = View.INVISIBLE
        } else {
            binding.adAppDesc.text = nativeAd.body
        }

        if (nativeAd.icon == null) {
            binding.adAppIcon.visibility = View.INVISIBLE
        } else {
            // The icon check above already ruled out null, so the safe call here only satisfies
            // the nullable type.
            binding.adAppIcon.setImageDrawable(
                nativeAd.icon?.drawable
            )
        }
        if (nativeAd.callToAction == null) {
            binding.adCallToAction.visibility = View.INVISIBLE
        } else {
            binding.adCallToAction.text = nativeAd.callToAction
        }

        // The media view is registered above either way, but it gets content only when the ad
        // carries media.
        val mediaContent = nativeAd.mediaContent
        if (mediaContent != null) {
            binding.bdNativeAdMv.setMediaContent(mediaContent)
        }

        // This method tells the Google Mobile Ads SDK that you have finished populating your
        // native ad view with this native ad.
        nativeAdView.setNativeAd(nativeAd)
    }

    /**
     * Returns without doing anything when the ATNative has no ad ready. Express ads are drawn
     * entirely by the SDK inside nativeAdView, so they get no prepare info. Self-rendered ads have
     * their material copied into this layout's views and are prepared with the click and media
     * views collected below.
     */
    fun setTopOnNativeView(atNative: ATNative, nativeAdView: ATNativeAdView) {
        val nativeAd = atNative.nativeAd ?: return
        nativeAd.setNativeEventListener(NativeAdEventListener())
        if (nativeAd.isNativeExpress()) {
            nativeAd.renderAdContainer(nativeAdView, null)
            nativeAd.prepare(nativeAdView, null)
        } else {
            val info = ATNativePrepareExInfo()
            info.setTitleView(binding.adAppTitle)
            info.setDescView(binding.adAppDesc)
            info.setIconView(binding.adAppIcon)
            info.setCtaView(binding.adCallToAction)
            // Every text view, the icon, the CTA and the media container are clickable. Whichever
            // media view is added further down is appended, so the whole card responds to taps.
            val clickViews: MutableList<View> = ArrayList()
            clickViews.add(binding.adAppTitle)
            clickViews.add(binding.adAppDesc)
            clickViews.add(binding.adAppIcon)
            clickViews.add(binding.adCallToAction)
            clickViews.add(binding.toponNativeAdMv)
            val adMaterial = nativeAd.adMaterial
            if (adMaterial != null) {
                // Material logging runs only when AppConfig.debugEnabled or
                // AppConfig.fromNotification is set.
                if (AppConfig.debugEnabled || AppConfig.fromNotification) {
                    logAdMaterial(adMaterial)
                }
                // Title and description are hidden with INVISIBLE when null or empty, so their
                // layout space is kept.
                if (adMaterial.title == null || adMaterial.title.length == 0) {
                    binding.adAppTitle.visibility = INVISIBLE
                } else {
                    binding.adAppTitle.text = adMaterial.title
                }
                if (adMaterial.descriptionText == null || adMaterial.descriptionText.length == 0) {
                    binding.adAppDesc.visibility = INVISIBLE
                } else {
                    binding.adAppDesc.text = adMaterial.descriptionText
                }

                // Icon source order: the SDK's own ImageView drawable, then the icon URL through
                // ImageLoader2, and otherwise GONE. Unlike the text views, a missing icon
                // collapses its space.
                if (adMaterial.adIconView != null && adMaterial.adIconView is ImageView) {
                    binding.adAppIcon.setImageDrawable((adMaterial.adIconView as ImageView).getDrawable())
                } else {
                    if (adMaterial.iconImageUrl != null && adMaterial.iconImageUrl.length != 0) {
                        ImageLoader2.loadImage(
                            binding.adAppIcon,
                            adMaterial.iconImageUrl
                        )
                    } else {
                        binding.adAppIcon.visibility = GONE
                    }
                }

                // set cta button content
                var ctaText = adMaterial.getCallToActionText()
                // The CTA always shows text: a null or empty value, such as "", becomes "Go", and
                // any other value is kept as given.
                ctaText = if (ctaText == null || ctaText.length == 0) "Go" else ctaText
                binding.adCallToAction.text = ctaText

                // video ad
                binding.toponNativeAdMv.removeAllViews()
                val adMediaView = adMaterial.getAdMediaView(binding.toponNativeAdMv)
                if (adMediaView != null) {
                    // The SDK may hand back a view that already has a parent, and addView throws
                    // IllegalStateException for a child that is still attached, so it is detached
                    // first.
                    if (adMediaView.parent != null) {
                        (adMediaView.parent as ViewGroup).removeView(adMediaView)
                    }
                    binding.toponNativeAdMv.addView(adMediaView)
                    clickViews.add(adMediaView)
                } else {
                    // Media fallback order: the SDK media view, then the image list shown in a
                    // MutiImageView sized by the main image width and height, then a single main
                    // image URL. If none of these exists, the container stays empty.
                    if (adMaterial.imageUrlList != null && !adMaterial.imageUrlList.isEmpty()) {
                        val multiImageView = MutiImageView(context)
                        multiImageView.setImageList(
                            adMaterial.imageUrlList,
                            adMaterial.mainImageWidth,
                            adMaterial.mainImageHeight
                        )
                        info.setMainImageView(multiImageView)
                        // The -1 and -2 layout params are MATCH_PARENT width and WRAP_CONTENT
                        // height, so the image list fills the container's width and takes its own
                        // height.
                        binding.toponNativeAdMv.addView(
                            multiImageView,
                            FrameLayout.LayoutParams(-1, -2)
                        )
                        clickViews.add(multiImageView)
                    } else {
                        if (adMaterial.mainImageUrl != null && adMaterial.mainImageUrl.length != 0) {
                            val imageView = ATNativeImageView(context)
                            imageView.setImage(adMaterial.mainImageUrl)
                            binding.toponNativeAdMv.addView(imageView)
                            info.setMainImageView(imageView)
                            clickViews.add(imageView)
                        }
                    }
                }
                // Only the CTA counts as a creative click view, while clickViews above holds every
                // tappable view, including the media view that was added.
                info.setCreativeClickViewList(mutableListOf<View>(binding.adCallToAction))
                info.setClickViewList(clickViews)

                // ad choice view sits in the top end corner
                val layoutParams =
                    FrameLayout.LayoutParams(DimenUtils.dpToPx(40f), DimenUtils.dpToPx(10f))
                // The ad choice badge is 40dp by 10dp and pinned to the top end corner of the ad
                // view.
                layoutParams.gravity = Gravity.TOP or Gravity.END
                info.setChoiceViewLayoutParams(layoutParams)
            }

            // render AD and click
            nativeAd.renderAdContainer(nativeAdView, this)
            // The ad is rendered into nativeAdView using this layout as its content, and prepare
            // then binds the views. When the material is null, info is still passed but carries no
            // views.
            nativeAd.prepare(nativeAdView, info)
        }
    }

    /**
     * The icon is always hidden for this source. The CTA text comes from getJsonTitle and falls
     * back to "Go". The view registrations come after the text is filled, and setNativeAd is the
     * final call.
     */
    fun setXyNativeView(nativeAd: NativeAdHolder, nativeAdView: XYNativeAdView) {
        val nativeAdSelfData = nativeAd.adInfo
        if (nativeAdSelfData.getTitle().isNullOrEmpty()) {
            binding.adAppTitle.visibility = INVISIBLE
        } else {
            binding.adAppTitle.setText(nativeAdSelfData.getTitle())
        }
        if (nativeAdSelfData.getDesc().isNullOrEmpty()) {
            binding.adAppDesc.visibility = INVISIBLE
        } else {
            binding.adAppDesc.setText(nativeAdSelfData.getDesc())
        }
        binding.adAppIcon.visibility = GONE
        var ctaText = nativeAdSelfData.getJsonTitle()
        ctaText = if (ctaText.isNullOrEmpty()) "Go" else ctaText
        binding.adCallToAction.text = ctaText

        nativeAdView.setHeadlineView(binding.adAppTitle)
        nativeAdView.setBodyView(binding.adAppDesc)
        nativeAdView.setIconView(binding.adAppIcon)
        nativeAdView.setMediaView(binding.xyNativeAdMv)
        // The mute toggle view is handed to the XY ad view together with the media view, and it is
        // shown only by showXyMediaLayout.
        nativeAdView.setMediaMute(binding.ivMediaMute, false)
        nativeAdView.setCallToActionView(binding.adCallToAction)
        nativeAdView.setNativeAd(nativeAd)
    }

    /**
     * 读取广告素材的全部字段，仅在调试时调用
     */
    fun logAdMaterial(adMaterial: ATNativeMaterial) {
        when (adMaterial.adType) {
            "1" -> { // 视频
                val duration = adMaterial.videoDuration
            }
            "2" -> {
            }
        }
        val showId = adMaterial.nativeType
        val adId1 = adMaterial.toString()
        val title = adMaterial.title
        val body = adMaterial.descriptionText
        val adType = adMaterial.getNativeType()
        val adMainView = adMaterial.getAdMediaView()
        val adAdView = adMaterial.getAdIconView()
        val iconImageUrl = adMaterial.getIconImageUrl()
        val mainImageUrl = adMaterial.getMainImageUrl()
        val mainImageW = adMaterial.getMainImageWidth()
        val mainImageH = adMaterial.getMainImageHeight()
        val videoW = adMaterial.getVideoWidth()
        val videoH = adMaterial.getVideoHeight()
        val appPrice = adMaterial.getAppPrice()
        val appCount = adMaterial.getAppCommentNum()
        val ctaText = adMaterial.getCallToActionText()
        val starRating = adMaterial.getStarRating()
        val videoUrl = adMaterial.getVideoUrl()
        val acIcon = adMaterial.getAdChoiceIconUrl()
        val sourcePlatform =
            adMaterial.getAdFrom() // 原生广告来自哪个广告平台(admob,facebook等)
        val imageUrlList = adMaterial.getImageUrlList()
        val bundle = adMaterial.getNetworkInfoMap()
        val appInfo = adMaterial.getAdAppInfo()
        val interactionType = adMaterial.getNativeAdInteractionType()
        val videoDuration = adMaterial.getVideoDuration()
        val advertiserName = adMaterial.getAdvertiserName()
        val adResourceType = adMaterial.getNativeType()
        val adStyleType = adMaterial.getAdType()
        val nativeCustomVideo = adMaterial.getNativeCustomVideo()
        val adLogo = adMaterial.getAdLogo()
        val nativeExpressWidth = adMaterial.getNativeExpressWidth()
        val nativeExpressHeight = adMaterial.getNativeExpressHeight()
    }

    /**
     * 展示video广告
     */
    fun showMediaLayout() {
        // Keeps the AdMob media view and removes every other media area and the icon-only views.
        // removeView is permanent for this instance, so calling another show* method afterwards
        // cannot bring the removed views back.
        binding.bdNativeAdMv.visibility = VISIBLE
        removeView(binding.xyNativeAdMv)
        removeView(binding.ivMediaMute)
        removeView(binding.toponNativeAdMv)
        removeView(binding.mdvAdAppIcon)
        removeView(binding.mdvCallToAction)
    }

    /**
     * 展示图标和按钮
     */
    fun showIconLayout() {
        // Keeps only the standalone icon and CTA views and removes all three media containers
        // together with the mute toggle.
        removeView(binding.bdNativeAdMv)
        removeView(binding.xyNativeAdMv)
        removeView(binding.ivMediaMute)
        removeView(binding.toponNativeAdMv)
        binding.mdvAdAppIcon.visibility = VISIBLE
        binding.mdvCallToAction.visibility = VISIBLE
    }

    /**
     * Keeps the TopOn media container filled by setTopOnNativeView and removes the AdMob and XY
     * media views, the mute toggle and the icon-only views.
     */
    fun showToponMediaLayout() {
        removeView(binding.bdNativeAdMv)
        removeView(binding.xyNativeAdMv)
        removeView(binding.ivMediaMute)
        binding.toponNativeAdMv.visibility = VISIBLE
        removeView(binding.mdvAdAppIcon)
        removeView(binding.mdvCallToAction)
    }

    /**
     * Keeps the XY media view and its mute toggle, which setXyNativeView registers, and removes
     * the other media areas and the icon-only views.
     */
    fun showXyMediaLayout() {
        removeView(binding.bdNativeAdMv)
        binding.xyNativeAdMv.visibility = VISIBLE
        binding.ivMediaMute.visibility = VISIBLE
        removeView(binding.toponNativeAdMv)
        removeView(binding.mdvAdAppIcon)
        removeView(binding.mdvCallToAction)
    }
    /**
     * Attached to the TopOn ad in setTopOnNativeView. Only clicks and impressions lead to any
     * action.
     */
    private class NativeAdEventListener : ATNativeEventListener {
        override fun onAdVideoEnd(view: ATNativeAdView) {
        }

        override fun onAdVideoProgress(view: ATNativeAdView, progress: Int) {

        }

        override fun onAdVideoStart(view: ATNativeAdView) {
        }

        /**
         * A click is logged with fixed source, format and placement values and the TopOn placement
         * ID. A null showId is sent as an empty string.
         */
        override fun onAdClicked(view: ATNativeAdView, atAdInfo: ATAdInfo) {
            // ad clicked，record click event
            val params: HashMap<String, String> = HashMap()
            params["ad_source"] = "topon"
            params["ad_format"] = "native"
            params["from"] = "cloud_uploading_native"
            params["adunit"] = atAdInfo.placementId
            params["response_ad_id"] = atAdInfo.showId ?: ""
            AdAnalytics.trackAdClick(params, null)
        }

        /**
         * An impression converts the TopOn info with AdInfoMapper, adds it to the running ad
         * revenue, and then sends the impression event, which carries the same mapped info.
         */
        override fun onAdImpressed(view: ATNativeAdView, atAdInfo: ATAdInfo) {
            // ad impression callback，record impression event
            // 展示成功回调，记录有效展示次数
            val adLoadInfo = AdInfoMapper.fromAtAdInfo(atAdInfo)
            AdRevenueCalculator().handleTotalAdRevenue(adLoadInfo)

            val params: HashMap<String, String?> = HashMap()
            params["ad_value_support"] = adLoadInfo.count.toString()
            params["ad_unit_id"] = adLoadInfo.adUnitId
            params["result_platform"] = adLoadInfo.adId
            params["platform"] = adLoadInfo.priority
            params["display_type"] = "0"
            params["value"] = AdParamsUtils.putAdValues(
                params, "placement", "cloud_uploading_native",
                adLoadInfo, "adValue"
            )
            params["currencyCode"] = adLoadInfo.errorMessage
            params["precisionType"] = adLoadInfo.ecpm
            params["response_ad_id"] = adLoadInfo.extraInfo
            AdAnalytics.trackAdImpressionRevenue(params, adLoadInfo)
        }
    }
}
