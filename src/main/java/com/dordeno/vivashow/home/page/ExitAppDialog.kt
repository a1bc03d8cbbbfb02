/*
 * Shows a dialog that asks the user to confirm leaving the app, with an optional banner ad. The
 * constructor inflates the layout and wires the two buttons. show() sizes the window, reads the
 * exit ad config and, only when it is open, builds an AdBannerViewProxy whose load callbacks place
 * the ad view in cvAdContainer. Each closing path calls dismiss() first, which clears the
 * container and destroys the proxy, and then runs onYes or onCancel. The left button and the back
 * key lead to onYes, while the right button and dismissAndCancel lead to onCancel.
 */
package com.dordeno.vivashow.home.page

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.config3.AppConfig
import com.anythink.banner.api.ATBannerView
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.dordeno.vivashow.ad.AdAnalytics
import com.dordeno.vivashow.ad.AdConfigManager
import com.dordeno.vivashow.ad.BannerAdListener
import com.dordeno.vivashow.ad.BaseAdListener
import com.dordeno.vivashow.base.R
import com.dordeno.vivashow.base.databinding.ExitAdDialogBinding
import com.dordeno.vivashow.config.GalleryAdConfig
import com.dordeno.vivashow.lib.ad.admob.AdBannerViewProxy
import com.vungle.ads.BannerView

/**
 * mContext must be a FragmentActivity, because show() casts it to one when it loads the ad.
 */
class ExitAppDialog(
    val mContext: Context,
    private val onYes: () -> Unit,
    private val onCancel: () -> Unit
) : Dialog(mContext) {

    private var binding: ExitAdDialogBinding? = null
    var adProxy: AdBannerViewProxy? = null

    init {
        setupViews()
    }

    /**
     * Loads the config on every read. It falls back to GalleryAdConfig.defaultValue() when the
     * first component or its exitAppAdConfig is null.
     */
    val exitAdConfig: GalleryAdConfig
        get() {
            val localConfig = AdConfigManager.loadAllConfig().component1()
            return localConfig?.exitAppAdConfig ?: GalleryAdConfig.defaultValue()
        }

    fun setupViews() {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.exit_ad_dialog,
            null,
            false
        )

        // The decor view is made transparent with no padding so that only the inflated layout's
        // own background is drawn.
        setContentView(binding!!.root)
        window?.decorView?.apply {
            setBackgroundColor(Color.TRANSPARENT)
            setPadding(0, 0, 0, 0)
        }
        setCancelable(false)
        // Touches outside the dialog do nothing, so the dialog only closes through paths that run
        // onYes or onCancel.
        setCanceledOnTouchOutside(false)
        binding?.tvLeftDialog?.setOnClickListener {
            dismiss()
            onYes()
        }
        binding?.tvRightDialog?.setOnClickListener {
            dismiss()
            onCancel()
        }
    }

    fun dismissAndCancel() {
        this.dismiss()
        onCancel()
    }

    /**
     * The proxy is nulled after it is destroyed, so a second dismiss finds nothing left to
     * destroy.
     */
    override fun dismiss() {
        super.dismiss()
        binding?.cvAdContainer?.removeAllViews()
        adProxy?.onDestroy()
        adProxy?.destroyAd()
        adProxy = null
    }

    /**
     * Back is handled here instead of cancelling, and it counts as confirming the exit.
     */
    override fun onBackPressed() {
       dismiss()
       onYes()
    }

    fun setFullScreenLayout() {
        window?.apply {
            val lp = attributes
            lp?.gravity = Gravity.CENTER
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT
            lp?.height = WindowManager.LayoutParams.MATCH_PARENT
            attributes = lp
        }
    }

    /**
     * The window is forced to fill the screen after super.show().
     */
    override fun show() {
        super.show()
        setFullScreenLayout()
        val exitAdConfig = exitAdConfig
        // Returning here leaves adProxy null, so dismiss has no proxy to destroy.
        if (!exitAdConfig.isOpen) {
            // 不展示广告
            return
        }
        val proxy = AdBannerViewProxy(mContext, object : BaseAdListener("exitApp") {
            override fun onBannerLoaded(adView: ATBannerView) {
                // 重新加载的时候mBannerAdContainer里面会可能有viewChild
                binding?.cvAdContainer?.removeAllViews()
                binding?.cvAdContainer?.addView(adView)
            }

            override fun onViewReady(adView: View) {
                // 重新加载的时候mBannerAdContainer里面会可能有viewChild
                binding?.cvAdContainer?.removeAllViews()
                binding?.cvAdContainer?.addView(adView)
            }

            override fun onAdManagerLoaded(adView: AdManagerAdView) {
                // 重新加载的时候mBannerAdContainer里面会可能有viewChild
                binding?.cvAdContainer?.removeAllViews()
                binding?.cvAdContainer?.addView(adView)
            }

            override fun onVungleBannerLoaded(vungleAdView: BannerView) {
            }
        })
        adProxy = proxy

        // The key passed to getAdmobKeyList depends on AppConfig.fromNotification or debugEnabled,
        // and the placement name "exitApp" matches the listener and the analytics calls.
        proxy.applyConfig(
            exitAdConfig,
            proxy.sourceType,
            "exitApp",
            exitAdConfig.getAdmobKeyList(
                if (AppConfig.fromNotification || AppConfig.debugEnabled) "ca-app-pub-3940256099942544/6300978111" else "ca-app-pub-0000000000000000/0000000000"
            )
        )

        // The banner is requested at 350 by 250.
        proxy.adSize = AdSize(350, 250)
        // The callback records the request time so that it can be used when the ad responds.
        proxy.adCallback = BannerAdListener("exitApp", System.currentTimeMillis())
        AdAnalytics.trackMiddleAdRequest(
            "exitApp",
            "4"
        )
        // This cast throws if the dialog was built with a context that is not a FragmentActivity.
        proxy.loadAdIfNeeded(mContext as FragmentActivity, true)
    }

}
