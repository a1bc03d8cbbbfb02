/*
 * Adapts an interstitial ad SDK to the Google Mobile Ads mediation interface. loadAd reads a JSON
 * "parameter" server value into request parameters, stamps them and asks the SDK's InterstitialAd
 * to load. On success it hands this object to the mediation callback and stores the ad callback it
 * gets back. showAd then passes the SDK's show, click, close and revenue events to that callback
 * and to AdxUserBehaviour tracking. loadAd must run first, since showAd does nothing while
 * interstitialAd is null.
 */
package com.google.ads.mediation.xyads

import android.content.Context
import interstitial.InterstitialAd
import listener.AdLoadListener
import listener.AdShownListener
import ads.model.AdInfo
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAd
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration
import com.google.gson.Gson
import com.dordeno.jallarix.ads.xyads.ads.common.AdRevenue
import com.dordeno.jallarix.ads.xyads.ads.data.CustomEventParams
import com.dordeno.jallarix.ads.xyads.ads.data.XYAdxInfo
import java.util.UUID

class XYAdsInterstitialCustomEventLoader(
    private val configs: MediationInterstitialAdConfiguration,
    private val callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
) : MediationInterstitialAd {


    /**
     * Set only in onAdLoaded. Until then the safe calls in showAd silently drop impression, open,
     * click and close reports.
     */
    private var interstitialAdCallback: MediationInterstitialAdCallback? = null
    private var interstitialAd: InterstitialAd? = null
    /**
     * Holds the last non-null AdInfo from show events, so a later event that receives null still
     * reports the earlier request id and event track.
     */
    private var adInfo: AdInfo? = null
    /**
     * Every tracking call passes this object. If parsing fails on the first load, it stays null
     * and is sent as null.
     */
    private var customEventParams: CustomEventParams? = null

    fun loadAd() {
        val strParams = configs.serverParameters.getString("parameter")
        val extras = configs.mediationExtras
        try {
            // If Gson returns null here, the !! on the next line throws NullPointerException,
            // which this same catch handles.
            customEventParams = Gson().fromJson(strParams, CustomEventParams::class.java)
            customEventParams!!.adSource = "admob"
            // Each load gets a fresh 32-character hex id, because the dashes are stripped from the
            // UUID string.
            customEventParams!!.uuid = UUID.randomUUID().toString().replace("-", "")
        } catch (e: Exception) {
            val errorMessage = "Exception=${e.javaClass.simpleName},params={$strParams}"
            // Load failure uses code -888 and carries the raw parameter string. The return then
            // skips the SDK load entirely.
            callback.onFailure(AdError(-888, errorMessage, ""))
            AdxUserBehaviour.onUserBehaviour(
                "Adx_ad_request_params_error",
                customEventParams, mapOf(
                    Pair("errCode", (-888).toString()),
                    Pair("errMsg", errorMessage),
                    Pair("display_type", "2")
                )
            )
            return
        }
        AdxUserBehaviour.onUserBehaviour("Adx_ad_request", customEventParams, mapOf(
            Pair("display_type", "2")))

        Logger.d("load interstitial ads params => $strParams, $extras")
        // Each loadAd call makes a new SDK instance and drops the reference to any earlier one.
        interstitialAd = InterstitialAd(configs.context)
        interstitialAd!!.load(customEventParams!!, object : AdLoadListener<XYAdxInfo> {
            override fun onAdLoadFailed(code: Int, message: String?) {
                Logger.d("load interstitial ads failed => $code, ${message}")
                callback.onFailure(
                    AdError(
                        code,
                        message ?: "", ""
                    )
                )
                AdxUserBehaviour.onUserBehaviour("Adx_ad_load_failed", customEventParams, mapOf(
                    Pair("errCode", code.toString()),
                    Pair("errMsg", message),
                    Pair("display_type", "2")))
            }

            override fun onAdLoaded(adInfo: XYAdxInfo) {
                Logger.d("load interstitial ads success => ${adInfo.adContent}")
                // onSuccess returns the callback that showAd's listener uses for impression, click
                // and close reports.
                interstitialAdCallback = callback.onSuccess(this@XYAdsInterstitialCustomEventLoader)
                AdxUserBehaviour.onUserBehaviour("Adx_ad_loaded", customEventParams, mapOf(
                    Pair("display_type", "2"),
                    Pair("eventTrack", adInfo.bidResp?.eventTrack),
                    Pair("ad_id", adInfo.bidResp?.requestId)))
            }
        })
    }


    override fun showAd(ctx: Context) {
        Logger.d("show interstitial ads")
        interstitialAd?.show(ctx, object : AdShownListener {
            override fun onAdShown(info: AdInfo?) {
                // The elvis operator keeps the previous AdInfo when the SDK passes null.
                adInfo = info ?: adInfo
                // The impression is reported before onAdOpened, and both happen before the
                // tracking event.
                interstitialAdCallback?.reportAdImpression()
                interstitialAdCallback?.onAdOpened()
                AdxUserBehaviour.onUserBehaviour("Adx_ad_Impression", customEventParams, mapOf(
                    Pair("display_type", "2"),
                    Pair("ad_id", adInfo?.getRequestId()),
                    Pair("eventTrack", adInfo?.getEventTrack())))
            }

            override fun onAdClicked(info: AdInfo?) {
                adInfo = info ?: adInfo
                interstitialAdCallback?.reportAdClicked()
                AdxUserBehaviour.onUserBehaviour("Adx_ad_Click", customEventParams, mapOf(
                    Pair("display_type", "2"),
                    Pair("ad_id", adInfo?.getRequestId()),
                    Pair("eventTrack", adInfo?.getEventTrack())))
            }

            override fun onAdClosed(info: AdInfo?) {
                // Closing does not update adInfo and sends no tracking event.
                interstitialAdCallback?.onAdClosed()
            }

            override fun onAdRevenue(info: AdInfo?, adRevenueInfo: AdRevenue) {
                adInfo = info ?: adInfo
                AdxUserBehaviour.onUserBehaviour("Adx_ad_Impression_Revenue", customEventParams, mapOf(
                    Pair("adValue", (adInfo?.getPrice()).toString()),
                    Pair("display_type", "2"),
                    Pair("ad_id", adInfo?.getRequestId()),
                    Pair("currency", adInfo?.getCurrency()),
                    Pair("eventTrack", adInfo?.getEventTrack())))
            }
        })
    }
}
