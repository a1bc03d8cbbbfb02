/*
 * Implements XYUserBehaviorService by routing app analytics to AppsFlyer, Firebase Analytics,
 * Facebook AppEventsLogger and UserBehaviorLog. Every SDK call is made only outside notification
 * and debug mode. onKVEvent first samples each event: a per-event percentage, taken from
 * defaultConfig or the remote SamplingRatioEntity, is compared with BaseApp.randomSeed. Sampled
 * events that carry "value" go as revenue to Firebase and UserBehaviorLog (and to Facebook for ad
 * impressions), and other sampled events go to UserBehaviorLog. Every sampled event is also passed
 * to FbPlacementHelper and AdMixEventManager.
 */
package com.privatra.lite.video.editor.helper

import android.content.Context
import android.os.Bundle
import app.config3.AppConfig
import appcontext.AppContextHolder
import app.json.RemoteConfigManager
import com.appsflyer.AppsFlyerLib
import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics
import com.dordeno.vivashow.base.BaseApp
import com.dordeno.vivashow.entity.SamplingRatioEntity
import com.dordeno.vivashow.home.utils.AdMixEventManager
import com.dordeno.jallarix.common.UserBehaviorLog
import com.lorlavia.lib.annotation.LeafType
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService
import tree.Branch
import tree.Leaf
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap

@Leaf(
    branch = Branch(name = "com.selterel.module.app.fragment.RouterAppFramework"),
    leafType = LeafType.SERVICE
)
class UserBehaviorImpl : XYUserBehaviorService {
    /**
     * Holds every common parameter added so far, and each add pushes a full snapshot, so a later
     * value for the same key replaces the earlier one.
     */
    private val commonParam = ConcurrentHashMap<String, String>(10)
    /**
     * The remote sampling config is read once, on the first sampled lookup, and this instance does
     * not see later changes to it.
     */
    private val mSamplingRatio by lazy { getSamplingRatio() }
    /**
     * Local sampling ratios as fractions, where 0.01 means 1%; they take precedence over the
     * remote default ratio, but a remote ratioMap entry for the same event overrides them.
     */
    private val defaultConfig = HashMap<String, Double>().apply {
        put("DEV_Event_API_Analysis", 0.01)
        put("Dev_Support_H265_Decoder", 0.01)
        put("Dev_ES_VVC_template_perf", 0.01)
        put("Dev_Device_Year_Class", 0.01)
        put("Dev_ViewDidAppear", 0.01)
        put("Dev_EVENT_APP_START_STEP_V1_1_8", 0.01)
        put("Dev_Trim_Memory", 0.01)
        put("EVENT_APP_INFO_V121", 0.1)
        put("EVENT_DEVICE_CLASS_V1_1_8", 0.01)
        put("Dev_On_Trim_Memory_V123", 0.01)
        put("Dev_EVENT_APP_START_COST_V1_2_1", 0.01)
        put("Dev_EVENT_APP_START_STEP_V1_1_8", 0.01)
        put("Dev_Appconfig_Size_V1_0_0", 0.01)
        put("Dev_RxJava_Call_Error_V1_0_0", 0.01)
        put("Music_Exposue_V1_0_0", 0.01)
    }

    companion object {
        private fun getSamplingRatio(): SamplingRatioEntity? {
            return if (!AppConfig.fromNotification && !AppConfig.debugEnabled) {
                RemoteConfigManager.getInstance().getObjectOrEmpty("RELEASE_SAMPLING_RATIO", SamplingRatioEntity::class.java)
            } else {
                RemoteConfigManager.getInstance().getObjectOrEmpty("debug_sampling_ratio", SamplingRatioEntity::class.java)
            }
        }
    }

    override fun addCommonParam(key: String, value: String) {
        commonParam[key] = value
        // A copy is passed, so UserBehaviorLog gets a snapshot rather than the live map.
        val commonData = HashMap<String, String>()
        commonData.putAll(commonParam)
        UserBehaviorLog.addCommonMap(commonData)
    }

    /**
     * AppsFlyer exceptions are caught and printed, so a failing SDK call does not propagate to the
     * caller.
     */
    override fun onAFKVEvent(context: Context?, eventName: String?, parmsMap: Map<String, Any>?) {
        if (!AppConfig.fromNotification && !AppConfig.debugEnabled) {
            try {
                AppsFlyerLib.getInstance().logEvent(context, eventName, parmsMap)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            Objects.toString(parmsMap)
        }
    }

    override fun onAliyunCustomHitEvent(
        context: Context,
        eventId: String,
        page: String,
        duration: Long,
        parmsMap: HashMap<String, String>
    ) {
        UserBehaviorLog.onAliEvent(eventId, parmsMap)
    }

    override fun onAliyunUpdateUserAccount(context: Context, nick: String, userId: Long) {
        // The nick argument is not used; the account is updated with an empty string and the
        // userId.
        UserBehaviorLog.updateAccount("", userId)
    }

    override fun onAppPlacementEvent(
        context: Context?,
        eventName: String?,
        parmsMap: Map<String, Any>?,
        bundle: Bundle?,
        value: Double?
    ) {
        // One event fans out to three SDKs: parmsMap reaches only AppsFlyer, bundle reaches
        // Firebase and Facebook, and value reaches only Facebook.
        onAFKVEvent(context, eventName, parmsMap)
        onFirebaseEvent(context, eventName, bundle)
        onFBKVEvent(context, eventName, bundle, value)
    }

    private var fbLogger: AppEventsLogger? = null

    override fun onFBKVEvent(
        context: Context?,
        eventName: String?,
        bundle: Bundle?,
        value: Double?
    ) {
        if (!AppConfig.fromNotification && !AppConfig.debugEnabled) {
            try {
                // The logger is created on first use and then shared with the ad-revenue path in
                // onKVEvent.
                if (fbLogger == null) {
                    fbLogger = AppEventsLogger.newLogger(AppContextHolder.getContext())
                }
                // Without a value, the event is logged with no valueToSum.
                if (value == null) {
                    fbLogger?.logEvent(eventName, bundle)
                } else {
                    fbLogger?.logEvent(eventName, value, bundle)
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            Objects.toString(bundle)
        }
    }

    override fun onFirebaseEvent(context: Context?, eventName: String?, bundle: Bundle?) {
        if (!AppConfig.fromNotification && !AppConfig.debugEnabled) {
            // Null or empty names are dropped before reaching Firebase.
            if (eventName.isNullOrEmpty()) {
                return
            }
            try {
                FirebaseAnalytics.getInstance(AppContextHolder.getContext()).logEvent(eventName, bundle)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        } else {
            Objects.toString(bundle)
        }
    }

    override fun onKVEvent(context: Context?, eventId: String, parmsMap: HashMap<String, String>?) {
        // These two events are dropped before sampling and reach neither any SDK nor placement
        // counting.
        if (eventId == "Dev_Engine_Performance" || eventId == "Ad_Trigger_V122") {
            return
        }
        Objects.toString(parmsMap)
        // Precedence example: "Dev_Trim_Memory" with a remote default of 0.5 and no ratioMap entry
        // gives 0.01 → 1.0; adding a ratioMap entry of 0.2 gives 20.0; an unlisted event with no
        // remote config gives 1.0 → 100.0.
        val ratio = defaultConfig[eventId] ?: mSamplingRatio?.ratio ?: 1.0
        val samplingRatio = (mSamplingRatio?.ratioMap?.get(eventId) ?: ratio) * 100f
        // The event goes on only when its percentage is at least BaseApp.randomSeed.
        if (samplingRatio >= BaseApp.randomSeed) {
            if (!AppConfig.fromNotification && !AppConfig.debugEnabled) {

                // Only maps that contain "value" are treated as revenue events.
                if (parmsMap != null && parmsMap.containsKey("value")) {

                    val bundle = Bundle()
                    for (key in parmsMap.keys) {
                        when (key) {
                            "value" -> {
                                val value = parmsMap["value"]?.toDoubleOrNull()
                                // A null or non-numeric "value" is left out of the bundle, and
                                // the event is still sent.
                                if (value != null) {
                                    bundle.putDouble(key, value)
                                }
                                // The currency is added whenever the "value" key is present, even
                                // when the value itself was left out.
                                bundle.putString("currency", "USD")
                            }

                            else -> {
                                bundle.putString(key, parmsMap[key])
                            }
                        }
                    }
                    try {
                        FirebaseAnalytics
                            .getInstance(AppContextHolder.getContext())
                            .logEvent(eventId, bundle)
                    } catch (ignored: Exception) {
                    }
                    // Revenue maps go to UserBehaviorLog through onAliEvent rather than onKVEvent.
                    UserBehaviorLog.onAliEvent(eventId, parmsMap)

                    try {
                        // The Facebook revenue event reads "adValue", not "value", and uses 0.0
                        // when that key is missing; a null or non-numeric adValue throws, the
                        // Throwable catch swallows it, and the Facebook event is skipped.
                        if (eventId == "Ad_Impression_Revenue") {
                            if (fbLogger == null) {
                                fbLogger = AppEventsLogger.newLogger(AppContextHolder.getContext())
                            }
                            var value = 0.0
                            if (parmsMap.containsKey("adValue")) {
                                val adValue = parmsMap["adValue"]
                                value = adValue!!.toDouble()
                            }
                            val bundleFb = Bundle()
                            bundleFb.putString("fb_currency", "USD")
                            fbLogger?.logEvent("AdImpression", value, bundleFb)
                        }
                    } catch (ignored: Throwable) {
                    }
                } else {
                    UserBehaviorLog.onKVEvent(eventId, parmsMap)
                }

                // Placement counting runs only for sampled events, so a sampling ratio below 100%
                // also lowers the placement counts.
                FbPlacementHelper.instance.trackPlacementEvent(context, eventId, parmsMap)
                AdMixEventManager.countEvent(eventId)
            } else {
                commonParam.toString()
                parmsMap.toString()
                BaseApp.randomSeed
                // In debug or notification mode, placement and ad-mix counting still run, even
                // though no SDK receives the raw event.
                FbPlacementHelper.instance.trackPlacementEvent(context, eventId, parmsMap)
                AdMixEventManager.countEvent(eventId)
            }
        } else if (AppConfig.fromNotification || AppConfig.debugEnabled) {
            commonParam.toString()
            parmsMap.toString()
        }
    }

    override fun onPause(context: Context) {
        UserBehaviorLog.onPause(context)
    }

    override fun onResume(context: Context) {
        UserBehaviorLog.onResume(context)
    }

    override fun onAliSendPageDate(context: Context, page: String, duration: Long) {
    }

    override fun onRelease() {
    }

}
