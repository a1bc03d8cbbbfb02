/*
 * Drives the splash screen banner. The constructor restores the last shown banner ID, today's
 * round count and the last reset date from preferences, and reads the daily round limit from
 * remote config. request then decides whether to show anything. A shown banner starts a one-second
 * countdown that updates the skip label and finally skips, while release records a click and
 * leaves early. Rotation progress is persisted after each pick, and every exit goes through the
 * listener, guarded by isReady so that a finished splash is not driven again.
 */
package com.privatra.lite.video.editor.ad

import android.text.TextUtils
import app.config3.AppConfig
import com.selterel.garvotia.module.tool.editor.misc.preview.ModelConfigLoader
import app.config3.PreferenceHelper
import appcontext.AppContextHolder
import com.privatra.lite.video.editor.R
import com.dordeno.vivashow.task.TaskPoolHelper
import com.dordeno.vivashow.utils.DateUtils2
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import com.lorlavia.mobile.common.service.RetrofitCallback
import com.selterel.garvotia.module.service.model.AppModelConfig
import com.selterel.garvotia.module.service.model.ModelConfig
import app.log.Logger
import org.json.JSONException
import org.json.JSONObject
import app.json.GsonUtils
import app.json.RemoteConfigManager
import java.util.Calendar
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/**
 * 开屏Banner广告
 * 当天展示轮数达到配置的splashRepeatCount后直接结束开屏；
 * 否则请求广告列表，从上次展示的下一条开始轮换展示。
 */
class AdPresenterImpl(adListener: AdLoader.AdLoadListener) :
    AdLoader {

    private val view: AdLoader.AdLoadListener = adListener;

    private var lastShowDate = 0L
    private var adId = -1L
    private var currentAd: ModelConfig? = null

    private val adIdKey = "SP_AD_OPEN_CUR_ID"
    private val dateKey = "SP_AD_OPEN_CURRENT_DATE"
    private val countKey = "SP_AD_OPEN_CURRENT_COUNT"

    /**
     * Counts completed rotation rounds for today; the initial 1 is replaced in init by the stored
     * value, which defaults to 0.
     */
    private var showCount = 1

    /**
     * Daily round limit, overridden by splashRepeatCount from remote config when present.
     */
    private var repeatCount: Int = 2;

    private val countdownStart = 3

    init {
        AppContextHolder.getAppContext()
        adId = PreferenceHelper.getLong(adIdKey, -1L)
        showCount = PreferenceHelper.getInt(countKey , 0)
        lastShowDate = PreferenceHelper.getLong(dateKey , 0L)

        // Debug builds and launches from a notification read the debug config key; all other
        // launches read the release key.
        val key = if (AppConfig.debugEnabled || AppConfig.fromNotification) {
            "debug_ad_config_v1_0_8"
        } else {
            "RELEASE_AD_CONFIG_V_1_0_8"
        }
        val adConfig = RemoteConfigManager.getInstance().getString(key)
        try {
            // The default of 2 stays when splashRepeatCount is absent or when
            // the config does not parse as JSON.
            repeatCount = JSONObject(adConfig).optInt("splashRepeatCount", repeatCount)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        run {
            Logger.log("SplashActivity", "startAdId: $adId")
            Logger.log("SplashActivity", "adRepeatCount: $showCount")
            Logger.log("SplashActivity", "adLastShowDate: $lastShowDate")
            // Splits the logged config at 4000 characters. A 5500-character config logs as 4000
            // and then 1500, while a longer one still logs its whole remainder on the second line.
            if (adConfig.length >= 4 * 1000) {
                val firstPart = adConfig.substring(0, 4 * 1000)
                Logger.log("SplashActivity", "adConfig: $firstPart")
                val secondPart = adConfig.substring(4 * 1000, adConfig.length)
                Logger.log("SplashActivity", "adConfig: $secondPart")
            } else {
                Logger.log("SplashActivity", "adConfig: $adConfig")
            }
            Logger.log("SplashActivity", "adRepeatCountConfig: $repeatCount")
        }

    }


    override fun release() {
        // Stores the current banner as JSON, then skips the splash and records a banner click.
        PreferenceHelper.putString("DC_KEY_SPLASH_AD_DATA", GsonUtils.toJson(currentAd))
        view.skip()
        trackEvent("Startup_Banner_Click_V1_0_0")
    }

    private fun finishSplash() {
        // onLoaded is called only while the listener reports not ready, so a second exit path does
        // not finish the splash twice.
        if(view?.isReady() == false) {
            view?.onLoaded()
        }
    }

    private fun trackEvent(eventName: String) {
        val map: HashMap<String,String?> = HashMap()
        // With no current banner, the ID is sent as the text "null".
        map["banner_id"] = currentAd?.id.toString()
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(AppContextHolder.getAppContext(), eventName, map)
    }

    private fun showBanner() {
        // A banner without an image is treated as no banner and ends the splash. The countdown
        // starts only once showAd invokes its callback.
        if (currentAd != null && !TextUtils.isEmpty(currentAd!!.image)) {
            view?.showAd(currentAd!!.image) {
                startCountdown()
            }
            trackEvent("Startup_Banner_Exposure_V1_0_0")
        } else {
            finishSplash()
        }
    }

    override fun request() {
        // If it is the same day and the limit has been reached, for example showCount 2 with
        // repeatCount 2, no banner is shown.
        if (DateUtils2.isToday(lastShowDate)) {
            if (showCount >= repeatCount) {
                finishSplash()
                return
            }
        } else {
            AppContextHolder.getAppContext()
            // On a new day the date, round count and last banner ID are reset, so rotation
            // restarts from the first entry.
            PreferenceHelper.putLong(
                dateKey,
                Calendar.getInstance().timeInMillis
            )
            PreferenceHelper.putInt(countKey, 0);
            PreferenceHelper.putLong(adIdKey, -1L)
            showCount = 0;
            adId = -1L;
        }

        ModelConfigLoader.loadModelConfig("62008", object : RetrofitCallback<AppModelConfig>() {
            override fun onSuccess(data: AppModelConfig?) {
                // A response that arrives after the splash has already moved on is ignored.
                if (view?.isReady() == true) return
                // i ends one past the last shown banner, or at 0 when there is none or its ID is
                // no longer in the list. With IDs [10, 20, 30], a last ID of 20 gives i = 2 and
                // shows 30, while a last ID of 30 gives i = 3, which wraps to 10.
                var i = 0
                if (data != null && data.toolsConfig != null && !data.toolsConfig.isEmpty()) {
                    var isHasAd = false
                    if (adId != -1L) {
                        while (i < data.toolsConfig!!.size) {
                            val element: ModelConfig = data.toolsConfig!![i]
                            if (element.id == adId) {
                                isHasAd = true
                                // 从上次展示的下一条开始
                                i++
                                break
                            }
                            i++
                        }
                        if (!isHasAd) {
                            i = 0
                        }
                    }

                    //当前广告
                    currentAd = data.toolsConfig!![i % data.toolsConfig!!.size]

                    Logger.log("SplashActivity", "getAdvertisements onSuccess advertisement: $currentAd")
                    Logger.log("SplashActivity", "getAdvertisements onSuccess startAdId: $adId")
                    Logger.log("SplashActivity", "getAdvertisements onSuccess i: $i")

                    //数据比较
                    AppContextHolder.getAppContext()
                    PreferenceHelper.putLong(adIdKey, currentAd!!.id)
                    // Going past the end means the list was fully cycled, so one round is counted
                    // and persisted. In the example, showing 10 after 30 raises showCount.
                    if (i >= data.toolsConfig!!.size) {
                        Logger.log(
                            "SplashActivity",
                            "adRepeatCount ++++++++ because " + i + " , ad.config.size =" + data.toolsConfig!!.size
                        )
                        PreferenceHelper.putInt(countKey, ++showCount)
                    }
                    showBanner()
                } else {
                    finishSplash()
                }
            }
        })
    }

    private fun startCountdown() {
        val startIndex = Ref.IntRef()
        startIndex.element = countdownStart
        val executor = TaskPoolHelper.getScheduledExecutor()
        // The first tick runs immediately, and later ticks run once per second, sharing the
        // counter through the IntRef.
        executor.scheduleAtFixedRate(
            { tickSkipCountdown(executor, startIndex) },
            0,
            1,
            TimeUnit.SECONDS
        )
    }

    private fun tickSkipCountdown(executor: ScheduledThreadPoolExecutor, startIndex: Ref.IntRef) {
        // If the splash has already moved on, the executor is shut down, which stops this
        // repeating task.
        if (view?.isReady() == true) {
            executor.shutdownNow()
            return
        }
        // The label shows 3, 2, 1 and 0 on successive ticks. The tick that shows 0 also skips,
        // about three seconds after the banner appears.
        view?.preload(
            String.format(
                AppContextHolder.getAppContext().resources.getString(R.string.str_splash_skip),
                startIndex.element
            )
        )
        if (startIndex.element <= 0) {
            view?.skip()
            executor.shutdownNow()
            return
        }
        startIndex.element--
    }


}
