/*
 * Counts analytics events toward time-limited placement targets and sends a derived event when a
 * count reaches a threshold set in remote config. trackPlacementEvent maps an incoming event name
 * to its target events through eventGroups, skips targets whose window in expiryTimes has passed,
 * and increments a per-target counter kept in a preferences file. When the new count equals one of
 * the target's values in countThresholds, it sends "<target>_<count>". The lazy fields are
 * computed once per instance on first use, so the network base time, the windows and the
 * thresholds stay fixed after that; UserBehaviorImpl reaches this class through the companion's
 * instance.
 */
package com.privatra.lite.video.editor.helper

import android.content.Context
import app.config3.AppConfig
import app.config3.PreferenceHelper
import appcontext.AppContextHolder
import app.json.RemoteConfigManager
import com.google.gson.reflect.TypeToken
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import listener.AppInfo

class FbPlacementHelper {

    /**
     * Network time is read once, on first access, and every expiry in createExpiryMap is an offset
     * from it, so all the windows start at that moment.
     */
    private val baseTime by lazy {  AppInfo.getNetworkTime()  }

    // 远程配置的各事件计数阈值
    private val countThresholds by lazy {
        getPlacementConfig()
    }

    private val eventGroups by lazy(TargetEventMapSupplier())

    /**
     * Keys are incoming event names and values are the targets each one counts toward; one
     * incoming event can feed several counters, for example "Ad_Play_V1_0_8" increments three.
     */
    fun createTargetEventMap(): HashMap<String, List<String>> {

        return HashMap<String, List<String>>().apply {
            put("Template_Exposure_V1_0_0", listOf("Template_Exposure_1h"))
            put("Template_Search_Template_Exposure_V1_0_0", listOf("Template_Exposure_1h"))
            put("Template_Video_Export_Click", listOf("Template_Export_1h", "Template_Export_24h"))
            put("Ad_Play_V1_0_8", listOf("Ad_Play_1h", "Ad_Play_24h", "Ad_Play_ExBanner_1h"))
            put("Ad_Impression_Revenue", listOf("Ad_Impression_Revenue_1h"))
            put("Pro_Template_Unlock_V_1_1_3", listOf("Pro_Unlock_1h"))
        }

    }

    /**
     * The debug key is used when fromNotification or debugEnabled is set. The result maps a target
     * name to the counts that should fire; if it is null, countThresholds is null and every target
     * is skipped.
     */
    fun getPlacementConfig(): Map<String, List<Int>>? {
        val configKey = if (!AppConfig.fromNotification && !AppConfig.debugEnabled) {
            "RELEASE_FB_PLACEMENT_TARGET_EVENT_LIST_CONFIG"
        } else {
            "debug_fb_placement_target_event_list_config"
        }

        return RemoteConfigManager.getInstance().getTypedObject(
            configKey,
            object : TypeToken<Map<String, List<Int>>>() {}
        )
    }

    private val expiryTimes by lazy(ExpiryMapSupplier())

    /**
     * Each target gets a 1h or 24h window after baseTime; for example, a baseTime of 1,000,000
     * gives Template_Export_1h an expiry of 4,600,000 and Template_Export_24h an expiry of
     * 87,400,000.
     */
    fun createExpiryMap(): HashMap<String, Long> {

        return HashMap<String, Long>().apply {
            val oneHour = 60 * 60 * 1000L
            put("Template_Exposure_1h", baseTime + oneHour)
            put("Template_Export_1h", baseTime + oneHour)
            put("Template_Export_24h", baseTime + 24 * oneHour)
            put("Ad_Play_1h", baseTime + oneHour)
            put("Ad_Play_24h", baseTime + 24 * oneHour)
            put("Ad_Impression_Revenue_1h", baseTime + oneHour)
            put("Ad_Play_ExBanner_1h", baseTime + oneHour)
            put("Pro_Unlock_1h", baseTime + oneHour)
        }
    }

    // 所有目标事件中最晚的过期时间
    private val latestExpiryTime by lazy(EarliestExpirySupplier())

    /**
     * Returns the largest value in expiryTimes, which is the end of the longest window.
     */
    fun getLatestExpiry(): Long = expiryTimes.values.max()

    companion object {
        fun getNetworkTime(): Long  {
            return AppInfo.getNetworkTime()
        }

        const val HOUR_MILLIS = 60 * 60 * 1000L
        const val COUNT_SP_NAME = "fb_placement_target_event_count_sp"

        // One shared instance is created when the companion initializes, so all of its lazy values
        // are computed at most once for the process.
        val instance = FbPlacementHelper()

    }

    fun trackPlacementEvent(context: Context?, eventName: String, map: HashMap<String, String>?) {
        // A negative network time turns off all tracking.
        if(getNetworkTime()<0){
            return
        }
        val currentTime = System.currentTimeMillis()
        // 超过最晚过期时间后不再处理
        if (currentTime > latestExpiryTime) {
            return
        }
        // 1. 检查事件是否需要处理
        val targetEvents = eventGroups[eventName] ?: return

        targetEvents.forEach { targetEvent ->
            // 2. 检查事件是否已过期
            val expiryTime = expiryTimes[targetEvent] ?: 0L
            if (currentTime > expiryTime) {
                return@forEach // 跳过已过期的事件
            }

            // 3. 获取事件配置
            val config = countThresholds?.get(targetEvent) ?:return@forEach

            // With an empty threshold list the counter is not incremented at all.
            if (config.isEmpty()) return@forEach

            // 4. 处理计数逻辑
            var currentCount =0
            // The ExBanner target counts only ad plays whose ad_format is not "banner"; a null map
            // counts as non-banner. For banner plays, currentCount stays 0.
            if (targetEvent == "Ad_Play_ExBanner_1h") {
                if (!"banner".equals(map?.get("ad_format"))) {
                    // 5. 更新计数和状态
                    val countKey = "${targetEvent}_count_key"
                    // The counter lives in COUNT_SP_NAME under "<target>_count_key", so it
                    // survives restarts and keeps rising past every threshold.
                    currentCount = PreferenceHelper.getIntIn(COUNT_SP_NAME, countKey, 0)+1
                    PreferenceHelper.putIntIn(COUNT_SP_NAME,countKey,currentCount)
                }
            } else {
                // 5. 更新计数和状态
                val countKey = "${targetEvent}_count_key"
                currentCount = PreferenceHelper.getIntIn(COUNT_SP_NAME, countKey, 0)+1
                PreferenceHelper.putIntIn(COUNT_SP_NAME,countKey,currentCount)
            }
            // Only an exact match fires, so each threshold fires once as the count passes it; with
            // [3, 5], "Ad_Play_1h_3" fires on the third event and "Ad_Play_1h_5" on the fifth.
            val threshold = config.find { it == currentCount }


            // 6. 检查是否达到阈值
            if (threshold != null) {
                val newEventName = "${targetEvent}_$threshold"

                // 触发新事件
                UserBehaviorServiceHolder.getUserBehaviorService()
                    .onKVEvent(context, newEventName, null)

                // 特殊事件处理
                when (targetEvent) {
                    "Ad_Play_1h",
                    "Ad_Play_ExBanner_1h",
                    "Pro_Unlock_1h" -> {
                        // These three targets are also sent as placement events, using the app
                        // context rather than the context that was passed in.
                        UserBehaviorServiceHolder.getUserBehaviorService()
                            .onAppPlacementEvent(
                                AppContextHolder.getContext(),
                                newEventName,
                                null,
                                null,
                                null
                            )
                    }
                }
            }
        }
    }
}
