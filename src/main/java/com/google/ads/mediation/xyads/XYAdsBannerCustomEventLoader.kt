/*
 * Provides the logging entry point used by the ad event code.
 */
package com.google.ads.mediation.xyads

import ads.model.AdInfo
import listener.AdLoadListener
import listener.AdShownListener
import android.view.View
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationBannerAd
import com.google.android.gms.ads.mediation.MediationBannerAdCallback
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration
import com.google.gson.Gson
import com.dordeno.jallarix.ads.xyads.ads.banner.AdxBannerLoader
import com.dordeno.jallarix.ads.xyads.ads.common.AdRevenue
import com.dordeno.jallarix.ads.xyads.ads.data.CustomEventParams
import java.util.UUID

class XYAdsBannerCustomEventLoader(
    private val configs: MediationBannerAdConfiguration,
    private val callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
) :
    MediationBannerAd {
    private var bannerAd: AdxBannerLoader? = null
    private var bannerMediationListener: MediationBannerAdCallback? = null
    private var adInfo: AdInfo? = null

    override fun getView(): View {
        // Until loadAd has created the loader, an empty View is returned, so mediation always gets
        // a non-null view.
        return bannerAd?.getOrCreateBannerView() ?: View(configs.context)
    }

    fun loadAd() {
        val customParams = configs.serverParameters.getString("parameter")
        bannerAd = AdxBannerLoader(configs.context)
        // For Int, -0 equals 0, so a zero width or height skips sizing. A 320x50 size is converted
        // to pixels for this context.
        configs.adSize.takeIf { it.height != -0 && it.width != -0 }?.apply {
            bannerAd!!.width = getWidthInPixels(configs.context)
            bannerAd!!.height = getHeightInPixels(configs.context)
        }
        // Starts with a default instance so the params-error event below still has a params object
        // when Gson throws.
        var adParams = CustomEventParams()
        try {
            adParams = Gson().fromJson(customParams, CustomEventParams::class.java)
            adParams.adSource = "admob"
            adParams.uuid = UUID.randomUUID().toString().replace("-", "")
        } catch (e: Exception) {
            // For example, malformed JSON gives "Exception=JsonSyntaxException,params={...}" with
            // the raw server string inside the braces.
            val msg = "Exception=${e.javaClass.simpleName},params={$customParams}"
            // Failure is reported to mediation and the return stops the load, so no request event
            // or loader call follows.
            callback.onFailure(AdError(-888, msg, ""))
            AdxUserBehaviour.onUserBehaviour(
                AdxUserBehaviour.Adx_ad_request_params_error,
                adParams,
                hashMapOf(
                    "errCode" to "-888",
                    "errMsg" to msg,
                    "display_type" to "4"
                )
            )
            return
        }

        AdxUserBehaviour.onUserBehaviour(
            AdxUserBehaviour.Adx_ad_request,
            adParams,
            hashMapOf(
                "display_type" to "4"
            )
        )

        bannerAd!!.loadAd(adParams, object : AdLoadListener<AdInfo> {
            override fun onAdLoadFailed(errCode: Int, errMsg: String?) {
                Logger.d("load banner ads failed => $errCode, $errMsg")
                val error = AdError(errCode, errMsg ?: "", "")
                callback.onFailure(error)
                AdxUserBehaviour.onUserBehaviour(
                    AdxUserBehaviour.Adx_ad_load_failed,
                    adParams,
                    hashMapOf(
                        "errCode" to errCode.toString(),
                        "errMsg" to errMsg,
                        "display_type" to "4"
                    )
                )
            }

            // The AdInfo is stored because the shown-listener events below read its request id,
            // event track, price and currency.
            override fun onAdLoaded(ad: AdInfo) {
                adInfo = ad
                Logger.d("load banner ads success => ${ad.getContentType()}")
                // onSuccess hands back the callback that the click, close and impression events
                // forward to.
                bannerMediationListener = callback.onSuccess(this@XYAdsBannerCustomEventLoader)
                AdxUserBehaviour.onUserBehaviour(
                    AdxUserBehaviour.Adx_ad_loaded,
                    adParams,
                    hashMapOf(
                        "display_type" to "4",
                        "eventTrack" to ad.getEventTrack(),
                        "ad_id" to ad.getRequestId()
                    )
                )
            }
        })
        // An event that arrives before onAdLoaded finds bannerMediationListener null, so the
        // mediation calls are skipped. It is still reported, with null ad_id and eventTrack.
        bannerAd?.setListener(object : AdShownListener {
            override fun onAdClicked(info: AdInfo?) {
                // A click is forwarded as an open followed by a click report.
                bannerMediationListener?.onAdOpened()
                bannerMediationListener?.reportAdClicked()
                AdxUserBehaviour.onUserBehaviour(
                    AdxUserBehaviour.Adx_ad_Click,
                    adParams,
                    hashMapOf(
                        "display_type" to "4",
                        "ad_id" to adInfo?.getRequestId(),
                        "eventTrack" to adInfo?.getEventTrack()
                    )
                )
            }

            override fun onAdClosed(info: AdInfo?) {
                bannerMediationListener?.onAdClosed()
            }

            override fun onAdShown(info: AdInfo?) {
                bannerMediationListener?.reportAdImpression()
                AdxUserBehaviour.onUserBehaviour(
                    AdxUserBehaviour.Adx_ad_Impression,
                    adParams,
                    hashMapOf(
                        "display_type" to "4",
                        "ad_id" to adInfo?.getRequestId(),
                        "eventTrack" to adInfo?.getEventTrack()
                    )
                )
            }

            // The values come from the stored adInfo, not from adRevenueInfo. With adInfo null,
            // the safe call yields null and toString turns adValue into the string "null".
            override fun onAdRevenue(info: AdInfo?, adRevenueInfo: AdRevenue) {
                AdxUserBehaviour.onUserBehaviour(
                    AdxUserBehaviour.Adx_ad_Impression_Revenue,
                    adParams,
                    hashMapOf(
                        "adValue" to adInfo?.getPrice().toString(),
                        "display_type" to "4",
                        "ad_id" to adInfo?.getRequestId(),
                        "currency" to adInfo?.getCurrency(),
                        "eventTrack" to adInfo?.getEventTrack(),
                    )

                )
            }
        })
    }

}
