/*
 * Counts ad events in the EVENTS_PREFS_NAME preferences during the first hour after install, and
 * reports one Mix_Ad_Event_Priority event when a configured event reaches its count threshold.
 * countEvent is the live path: it increments a per-event counter, but only the top event can
 * report from there. checkAndReportEvents is a one-time later pass that reports the first event,
 * in config order, whose stored count met its limit. needsCheck tells callers whether that pass is
 * still due. Every path reads thresholds from getConfig and honours the TRIGGERED_KEY flag set by
 * reportTrigger, which stops all further counting and reporting.
 */
package com.dordeno.vivashow.home.utils

import android.os.Bundle
import app.config3.AppConfig
import app.config3.PreferenceHelper
import appcontext.AppContextHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dordeno.vivashow.config.RemoteConfigAccessor
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder
import listener.AppInfo
import app.json.RemoteConfigManager

object AdMixEventManager {

    private const val ONE_HOUR_MILLIS = 60 * 60 * 1000L

    private const val ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L

    private const val EVENTS_PREFS_NAME = "ad_placement_mix_events_sp"
    private const val TRIGGERED_KEY = "ad_placement_mix_event_triggered_key"
    private const val CHECK_STATUS_KEY = "ad_placement_mix_event_check_status_key"
    private const val CONFIG_JSON_KEY = "user_config_json_str_key"

    /**
     * Fallback thresholds, mapping event id to the count it needs; their order decides which event
     * checkAndReportEvents reports first.
     */
    private val DEFAULT_CONFIG = LockedLinkedMap<String, Int>().apply {
        putAll(
            mapOf(
                "Total_Ads_Revenue_001" to 2,
                "ad_ecpm_target_above_0_9" to 1,
                "Ad_Play_1h_10" to 1
            )
        )
    }

    /**
     * Install time, read once on first access; the one-hour window is measured from this fixed
     * value.
     */
    private val startTime by lazy { installTime() }

    /**
     * Only this event can report from countEvent; loadConfig replaces it with the first key of a
     * successfully parsed config.
     */
    private var topEventId = "Total_Ads_Revenue_001"
    /**
     * Set only once a config string has been stored and read; while false, getConfig reloads on
     * every call.
     */
    private var configLoaded = false
    private var cachedConfig: LockedLinkedMap<String, Int>? = null

    /**
     * A subclass, so Gson receives the full generic type and keeps key order.
     */
    class EventConfigTypeToken : TypeToken<LinkedHashMap<String, Int>>()

    private fun installTime() = AppInfo.getInstallTime()

    /**
     * Example with the default thresholds: two calls with Total_Ads_Revenue_001 in the first hour
     * raise its counter to 1 and then 2, and the second call reports because 2 >= 2. Other
     * configured events are only counted here.
     */
    fun countEvent(eventId: String) {
        /**
         * A negative install time ends the call without counting anything.
         */
        installTimeMillis().takeIf { it >= 0 } ?: return
        if (System.currentTimeMillis() > startTime + ONE_HOUR_MILLIS) return
        if (PreferenceHelper.getBooleanIn(
                EVENTS_PREFS_NAME,
                TRIGGERED_KEY,
                false
            )
        ) return

        if (getConfig().containsKey(eventId)) {
            val eventIdKey = "$eventId-trigger-count"
            var eventIdCount =
                PreferenceHelper.getIntIn(
                    EVENTS_PREFS_NAME,
                    eventIdKey,
                    0
                )
            // The counter is stored before the top-event test, so non-top events still build up
            // counts for checkAndReportEvents.
            eventIdCount++
            PreferenceHelper.putIntIn(
                EVENTS_PREFS_NAME,
                eventIdKey,
                eventIdCount
            )
            if (eventId == topEventId && eventIdCount >= (getConfig()[eventId] ?: 0)) {
                log("eventId: $eventId, eventIdCount: $eventIdCount")
                reportTrigger(eventId)
            }
        }
    }

    private fun reportTrigger(eventId: String) {
        log("reportTrigger eventId = $eventId")
        // The flag is written before the events are sent, so counting and checks stay disabled
        // even if sending throws.
        PreferenceHelper.putBooleanIn(
            EVENTS_PREFS_NAME,
            TRIGGERED_KEY,
            true
        )
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(
            AppContextHolder.getAppContext(),
            "Mix_Ad_Event_Priority",
            hashMapOf("source_event" to eventId)
        )
        UserBehaviorServiceHolder.getUserBehaviorService().onAppPlacementEvent(
            AppContextHolder.context,
            "Mix_Ad_Event_Priority",
            mapOf("source_event" to eventId),
            Bundle().apply { putString("source_event", eventId) },
            null
        )
    }

    /**
     * Example with the defaults and counts 1, 1, 0: Total_Ads_Revenue_001 has 1 < 2, then
     * ad_ecpm_target_above_0_9 has 1 >= 1, so that event is reported and the loop stops.
     */
    fun checkAndReportEvents() {
        if (!PreferenceHelper.getBooleanIn(
                EVENTS_PREFS_NAME,
                TRIGGERED_KEY,
                false
            ) && !PreferenceHelper.getBooleanIn(
                EVENTS_PREFS_NAME,
                CHECK_STATUS_KEY,
                false
            )
        ) {
            // The check is marked before scanning, so this pass runs at most once, even when no
            // event met its limit.
            PreferenceHelper.putBooleanIn(
                EVENTS_PREFS_NAME,
                CHECK_STATUS_KEY,
                true
            )
            for ((eventId, limit) in getConfig().toPairList()) {
                val eventIdKey = "$eventId-trigger-count"
                val eventIdCount =
                    PreferenceHelper.getIntIn(
                        EVENTS_PREFS_NAME,
                        eventIdKey,
                        0
                    )
                log("eventId: $eventId, eventIdCount: $eventIdCount")
                if (eventIdCount >= limit) {
                    reportTrigger(eventId)
                    break
                }
            }
        }
    }

    private fun installTimeMillis(): Long {
        return AppInfo.getInstallTime()
    }

    /**
     * Returns the end of the counting window in epoch milliseconds, or -1 when install time is
     * negative, the hour has passed or a report was already made.
     */
    fun getTriggerWindowEnd(): Long {
        installTimeMillis().takeIf { it >= 0 } ?: return -1L
        if (System.currentTimeMillis() > startTime + ONE_HOUR_MILLIS) {
            return -1L
        }
        if (PreferenceHelper.getBooleanIn(
                EVENTS_PREFS_NAME,
                TRIGGERED_KEY,
                false
            )
        ) {
            return -1L
        }
        return startTime + ONE_HOUR_MILLIS
    }

    /**
     * Sources are tried in order: stored JSON, then remote config under a debug or release key,
     * then DEFAULT_CONFIG. A remote string is stored before parsing, so later loads skip remote
     * config.
     */
    private fun loadConfig(): LockedLinkedMap<String, Int> {
        var strConfig =
            PreferenceHelper.getStringIn(
                EVENTS_PREFS_NAME,
                CONFIG_JSON_KEY,
                ""
            )

        if (strConfig.isNullOrEmpty()) {
            // The default is returned without storing anything or setting configLoaded, so every
            // getConfig call repeats this check.
            if (!RemoteConfigAccessor.faceCollectAvailable) {
                return DEFAULT_CONFIG
            }

            val configKey = if (AppConfig.fromNotification || AppConfig.debugEnabled) {
                "debug_ad_placement_mix_events_config"
            } else {
                "RELEASE_AD_PLACEMENT_MIX_EVENTS_CONFIG"
            }
            strConfig = RemoteConfigManager.getInstance().getString(configKey)
            if (strConfig.isNullOrEmpty()) {
                log("config = default")
                // The default is stored as JSON, so the next getConfig call (with configLoaded
                // still false) parses that stored copy and sets the flag.
                PreferenceHelper.putStringIn(
                    EVENTS_PREFS_NAME,
                    CONFIG_JSON_KEY,
                    Gson().toJson(DEFAULT_CONFIG.toPairList().toMap(LinkedHashMap()))
                )
                return DEFAULT_CONFIG
            } else {
                log("config = $strConfig")
                PreferenceHelper.putStringIn(
                    EVENTS_PREFS_NAME,
                    CONFIG_JSON_KEY,
                    strConfig
                )
            }
        }

        configLoaded = true

        return try {
            val map = Gson().fromJson<LinkedHashMap<String, Int>>(
                strConfig,
                EventConfigTypeToken().type
            )
            // An empty map makes first() throw, and the catch below turns that into the default.
            topEventId = map.keys.first()
            LockedLinkedMap<String, Int>().apply { putAll(map) }
        } catch (e: Throwable) {
            e.printStackTrace()
            PreferenceHelper.putStringIn(
                EVENTS_PREFS_NAME,
                CONFIG_JSON_KEY,
                Gson().toJson(DEFAULT_CONFIG.toPairList().toMap(LinkedHashMap()))
            )
            DEFAULT_CONFIG
        }
    }

    private fun getConfig(): LockedLinkedMap<String, Int> {
        if (!configLoaded || cachedConfig == null) {
            cachedConfig = loadConfig()
        }
        return cachedConfig!!
    }

    /**
     * True only within one day of install, while no report has been made and checkAndReportEvents
     * has not yet run.
     */
    fun needsCheck(): Boolean {
        if (System.currentTimeMillis() > installTimeMillis() + ONE_DAY_MILLIS) {
            log("已超过 1 天检查时间")
            return false
        }
        val haveTrigger =
            PreferenceHelper.getBooleanIn(
                EVENTS_PREFS_NAME,
                TRIGGERED_KEY,
                false
            )
        log("是否上报过 haveTrigger = $haveTrigger")
        if (haveTrigger) {
            return false
        }
        val haveCheck =
            PreferenceHelper.getBooleanIn(
                EVENTS_PREFS_NAME,
                CHECK_STATUS_KEY,
                false
            )
        log("是否检查过 haveCheck = $haveCheck")
        if (haveCheck) {
            return false
        }
        return true
    }

    // Logging is switched off.
    private fun log(text: String) {
    }
}
