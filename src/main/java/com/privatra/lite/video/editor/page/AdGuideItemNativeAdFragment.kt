/*
 * Loads one native ad through NativeAdLoader and shows it in whichever of three prebuilt
 * containers matches the SDK that returned it (AdMob NativeAdView, XYNativeAdView or TopOn
 * ATNativeAdView), or a fallback image if loading fails. afterInject looks up the views, builds a
 * callback and starts the load. onLoadSuccess passes every non-null ad to its populate method,
 * which makes its own container visible, hides the other two and binds the ad's assets. The ads
 * are kept in fields so that onDestroy can release them along with the loader.
 */
package com.privatra.lite.video.editor.page

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.ATNativePrepareExInfo
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.privatra.lite.video.editor.R
import com.privatra.lite.video.editor.databinding.FramentAdGuideItemNativeAdBinding
import com.dordeno.vivashow.ad.AdConfigManager
import com.dordeno.vivashow.ad.NativeAdLoader
import com.dordeno.vivashow.base.BaseFragment
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig
import com.dordeno.vivashow.utils.NativeAdViewBinder
import com.dordeno.jallarix.ads.xyads.ads.natived.NativeAdHolder
import com.dordeno.jallarix.ads.xyads.ads.natived.XYNativeAdView
import com.dordeno.jallarix.ads.xyads.ads.natived.XYNativeMediaView
import app.log.Logger
import app.image.ImageLoader2
import appcontext.AppContextHolder

class AdGuideItemNativeAdFragment :
    BaseFragment<FramentAdGuideItemNativeAdBinding>(FramentAdGuideItemNativeAdBinding::inflate) {

    companion object {

        /**
         * Log tag handed to the loader; TopOnNativeEventListener reports the same string as its
         * placement and "from" value.
         */
        private const val AD_LOG = "splash_ad_guide_native"

        /**
         * The arguments bundle is empty because the fragment takes no parameters.
         */
        fun newInstance(): AdGuideItemNativeAdFragment {
            val args = Bundle()
            val fragment = AdGuideItemNativeAdFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * The safe-call chain returns null when the loaded config has no adConfig section.
         */
        @JvmStatic
        fun getSplashNativeAdConfig(): BaseChannelAdConfig? {
            return AdConfigManager.loadAllConfig().adConfig?.splashGuideNativeAdConfig
        }
    }

    /**
     * Filled by initView from the inflated layout; each stays null if the layout lacks the
     * matching id.
     */
    private var rootView: FrameLayout? = null

    private var adMobNativeView: NativeAdView? = null
    private var adMobNativeContainer: RelativeLayout? = null
    private var adMobNativeMediaView: MediaView? = null

    private var xyNativeView: XYNativeAdView? = null
    private var xyNativeContainer: RelativeLayout? = null
    private var xyNativeMediaView: XYNativeMediaView? = null
    private var xyNativeSoundSwitch: ImageView? = null

    private var topOnNativeView: ATNativeAdView? = null
    private var topOnNativeSelfView: RelativeLayout? = null

    private var ivFailedGuide: ImageView? = null

    /**
     * The ads currently shown, one field per SDK, held so onDestroy can destroy or release them.
     */
    private var curNativeAd: NativeAd? = null
    private var curXyNativeAd: NativeAdHolder? = null
    private var curAtNative: ATNative? = null

    /**
     * Held in a field so onDestroy can drop the reference.
     */
    private var nativeAdListener: NativeAdLoader.NativeAdCallback? = null

    /**
     * Read from AdConfigManager once, on first access by nativeAdClient.
     */
    private val nativeAdConfig by lazy {
        getSplashNativeAdConfig()
    }

    /**
     * Built on first access in afterInject. It uses the application context when the fragment has
     * none, and a request mode of 1 when the config or its userRequestMode is null.
     */
    private val nativeAdClient by lazy {
        NativeAdLoader(
            (context ?: AppContextHolder.getAppContext())!!,
            nativeAdConfig,
            AD_LOG,
            nativeAdConfig?.userRequestMode ?: 1
        )
    }

    /**
     * Reads from the fragment's view, so it must run after the view exists; afterInject calls it
     * before anything else.
     */
    private fun initView() {
        rootView = view?.findViewById(R.id.fl_root)

        adMobNativeView = view?.findViewById(R.id.admob_native_view)
        adMobNativeContainer = view?.findViewById(R.id.clNormalAd)
        adMobNativeMediaView = view?.findViewById(R.id.mv_native_ad_media)

        xyNativeView = view?.findViewById(R.id.xy_native_view)
        xyNativeContainer = view?.findViewById(R.id.clNormalAd1)
        xyNativeMediaView = view?.findViewById(R.id.mv_native_ad_media1)
        xyNativeSoundSwitch = view?.findViewById(R.id.xy_ad_switch_sound)

        topOnNativeView = view?.findViewById(R.id.topon_native_view)
        topOnNativeSelfView = view?.findViewById(R.id.native_selfrender_view)

        ivFailedGuide = view?.findViewById(R.id.iv_failed_guide)
    }

    /**
     * Inflating with attachToRoot true returns adMobNativeContainer itself, so the findViewById
     * calls below search the whole container.
     */
    private fun populateUnifiedNativeAdView(nativeAd: NativeAd) {
        adMobNativeView?.visibility = View.VISIBLE
        xyNativeView?.visibility = View.GONE
        topOnNativeView?.visibility = View.GONE
        val view = LayoutInflater.from(context).inflate(
            R.layout.incl_ad_guide_item_native, adMobNativeContainer, true
        )
        // Keep the media above the bottom action bar
        adMobNativeMediaView?.apply {
            // The cast assumes the media view's parent is a RelativeLayout; otherwise it throws
            // ClassCastException.
            val params: RelativeLayout.LayoutParams = layoutParams as RelativeLayout.LayoutParams
            params.addRule(
                RelativeLayout.ABOVE, view.findViewById<LinearLayout>(R.id.layoutBottom).id
            )
            layoutParams = params
        }
        view.findViewById<TextView>(R.id.tv_app_name).text = (nativeAd.headline)
        view.findViewById<TextView>(R.id.tv_ad_desc)?.let {
            // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift when
            // the body is missing.
            if (nativeAd.body.isNullOrEmpty()) {
                it.visibility = View.INVISIBLE
            } else {
                it.visibility = View.VISIBLE
                it.text = (nativeAd.body)
            }
        }
        view.findViewById<ImageView>(R.id.ad_app_icon)?.let {
            if (nativeAd.icon == null) {
                // With no icon, a solid colour fills the icon slot.
                val color = getColorCompact(R.color.color_1B202B)
                it.setImageDrawable(ColorDrawable(color))
            } else {
                it.setImageDrawable(nativeAd.icon?.drawable)
            }
        }
        view.findViewById<ImageView>(R.id.viewAdTag).visibility = View.VISIBLE

        // The whole bottom bar, not just the button, is registered as the click target.
        adMobNativeView?.callToActionView = view.findViewById<View>(R.id.layoutBottom)
        view.findViewById<Button>(R.id.ad_call_to_action)?.let {
            if (nativeAd.callToAction == null) {
                it.visibility = View.INVISIBLE
            } else {
                it.visibility = View.VISIBLE
                it.text = nativeAd.callToAction
            }
        }
        adMobNativeView?.mediaView = adMobNativeMediaView

        val mediaContent = nativeAd.mediaContent
        // mediaContent is only assigned when present, which leaves the media view empty otherwise.
        if (mediaContent != null) {
            adMobNativeView?.mediaView?.mediaContent = mediaContent
        }

        // Called last, after every asset view is registered on the NativeAdView.
        adMobNativeView?.setNativeAd(nativeAd)
    }

    /**
     * Uses the same item layout as the AdMob path, but inflated into the XY container, with text
     * taken from adInfo.
     */
    private fun populatexyAdNativeAdView(nativeAd: NativeAdHolder) {
        adMobNativeView?.visibility = View.GONE
        xyNativeView?.visibility = View.VISIBLE
        topOnNativeView?.visibility = View.GONE
        val view = LayoutInflater.from(context)
            .inflate(R.layout.incl_ad_guide_item_native, xyNativeContainer, true)
        // Keep the media above the bottom action bar
        xyNativeMediaView?.apply {
            val params: RelativeLayout.LayoutParams = layoutParams as RelativeLayout.LayoutParams
            params.addRule(
                RelativeLayout.ABOVE, view.findViewById<LinearLayout>(R.id.layoutBottom).id
            )
            layoutParams = params
        }
        view.findViewById<TextView>(R.id.tv_app_name).setText(nativeAd.adInfo.getTitle())
        view.findViewById<TextView>(R.id.tv_ad_desc).setText(nativeAd.adInfo.getDesc())
        view.findViewById<ImageView>(R.id.viewAdTag).visibility = View.VISIBLE
        // An empty CTA string falls back to "Go"; for example, "" shows "Go" and "Install" shows
        // "Install".
        val ctaStr = nativeAd.adInfo.getJsonTitle()
        (view.findViewById<Button>(R.id.ad_call_to_action) as TextView).text =
            ctaStr.takeIf { it.isNotEmpty() } ?: "Go"
        // Both views must have been found by initView; the !! throws a NullPointerException
        // otherwise.
        xyNativeView?.setMediaView(xyNativeMediaView!!)
        xyNativeView?.setMediaMute(xyNativeSoundSwitch!!, false)
        xyNativeView?.setCallToActionView(view.findViewById<View>(R.id.layoutBottom))
        xyNativeView?.setNativeAd(nativeAd)
        view.findViewById<LinearLayout>(R.id.layoutBottom)?.visibility = View.VISIBLE
    }

    /**
     * The TopOn container is shown first, then hidden again if checkAdStatus reports the ad is not
     * ready.
     */
    private fun showTopOnNative(atn: ATNative) {
        adMobNativeView?.visibility = View.GONE
        xyNativeView?.visibility = View.GONE
        topOnNativeView?.visibility = View.VISIBLE
        if (!atn.checkAdStatus().isReady) {
            topOnNativeView?.visibility = View.GONE
            return
        }
        // If there is no nativeAd, the method returns with the container still visible.
        val nativeAd = atn.nativeAd ?: return
        nativeAd.setNativeEventListener(TopOnNativeEventListener())
        // Express ads are rendered into topOnNativeView without a custom layout. Self-rendered ads
        // instead have their material bound into topOnNativeSelfView, and the same extras object
        // is passed on to prepare.
        if (nativeAd.isNativeExpress) {
            nativeAd.renderAdContainer(topOnNativeView, null)
            nativeAd.prepare(topOnNativeView, null)
        } else {
            // Self-rendered ad: bind its material into the local layout first
            val businessDesViewGroup = topOnNativeSelfView
            val extras = ATNativePrepareExInfo()
            NativeAdViewBinder.bindNativeAd(
                context,
                nativeAd.adMaterial,
                businessDesViewGroup,
                extras
            )
            nativeAd.renderAdContainer(topOnNativeView, businessDesViewGroup)
            nativeAd.prepare(topOnNativeView, extras)
        }
    }

    /**
     * The order of steps matters: views first, then the callback, then the load request, which
     * uses index 0.
     */
    override fun afterInject() {
        initView()
        nativeAdListener = object : NativeAdLoader.NativeAdCallback {
            override fun onLoadSuccess(
                nativeAd: NativeAd?, holder: NativeAdHolder?, atNativeAd: ATNative?
            ) {
                // The three arguments are checked independently. If more than one is non-null, the
                // last populate call decides which container stays visible. For example, with both
                // an AdMob ad and a holder, the XY populate call hides the AdMob view that was
                // just shown.
                nativeAd?.let {
                    curNativeAd = it
                    populateUnifiedNativeAdView(it)
                }
                holder?.let {
                    curXyNativeAd = it
                    populatexyAdNativeAdView(it)
                }
                atNativeAd?.let {
                    curAtNative = it
                    showTopOnNative(it)
                }
            }

            override fun onLoadFailed() {
                // On failure, the finger-slide guide image is shown in place of the ad.
                Logger.d("AdGuideItemNativeAd", "onNativeLoadedError")
                ivFailedGuide?.let {
                    it.visibility = View.VISIBLE
                    ImageLoader2.loadImage(it, R.drawable.mast_splash_guide_finger_slide)
                }
            }
        }
        nativeAdClient.loadNativeAd(0, nativeAdListener!!)
    }

    /**
     * Releases each SDK's ad and the TopOn view, clears the callback and shuts down the loader
     * before the superclass teardown.
     */
    override fun onDestroy() {
        curNativeAd?.destroy()
        curXyNativeAd?.release()
        curAtNative?.nativeAd?.destory()
        topOnNativeView?.destory()
        nativeAdListener = null
        nativeAdClient.onDestroy()
        super.onDestroy()
    }

    /**
     * Fixed page name returned to BaseFragment.
     */
    override fun returnPageName(): String {
        return "AdGuideItemNativeAdFragment"
    }
}
