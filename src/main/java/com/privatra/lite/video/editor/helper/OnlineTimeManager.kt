/*
 * Keeps a stored running total of the app's online time and sends a one-time report when the total
 * passes each minute threshold in a stored list. addOnlineTime trims time past the first day after
 * install and adds the rest to the total. It then drops and reports every threshold the total now
 * exceeds. The threshold list and install time load once per process, and the total loads on the
 * first addOnlineTime call.
 */
package com.privatra.lite.video.editor.helper

import app.config3.AppPackageUtils
import app.config3.PreferenceHelper
import appcontext.AppContextHolder
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder

object OnlineTimeManager {
    private const val ONE_MINUTE_MILLIS = 1 * 60 * 1000L

    private const val ONE_DAY_MILLIS = 24 * 60 * 60 * 1000L

    private const val TIME_COUNT_KEY = "sp_online_time_count_key"
    private const val ITEMS_KEY = "sp_online_items_key"

    private val onlineItems: MutableList<Int> by lazy {
        loadOnlineItems()
    }

    /**
     * -1 means not yet read from preferences, so before the first addOnlineTime call
     * checkOnlineTimeOver returns false for any non-negative minute.
     */
    private var onlineTimeMillis: Long = -1

    private val installTime: Long by lazy {
        queryInstallTime()
    }

    /**
     * The check is strict: for 17 minutes the total must exceed 1,020,000 ms. A true result also
     * sends the report, so calling this is not free of side effects.
     */
    fun checkOnlineTimeOver(onlineMinute: Int): Boolean {
        return (onlineTimeMillis > onlineMinute * ONE_MINUTE_MILLIS).apply {
            if (this) {
                reportOnlineTime(onlineMinute)
            }
        }
    }

    fun queryInstallTime(): Long {
        return AppPackageUtils.getFirstInstallTime(
            AppContextHolder.appContext,
            AppContextHolder.application.packageName
        )
    }

    fun loadOnlineItems(): MutableList<Int> {
        val itemStr = PreferenceHelper.getPreferences(ITEMS_KEY)
        // A missing key gives the 17,21,23 default, while a stored empty string gives an empty
        // list, which makes addOnlineTime return at once.
        val onlineItemsStr = itemStr.getString(ITEMS_KEY, "17,21,23")
        if (onlineItemsStr.isNullOrEmpty()) {
            return mutableListOf()
        } else {
            return onlineItemsStr?.split(",")?.map { it.toInt() }?.toMutableList()
                ?: mutableListOf(17, 21, 23)
        }
    }

    fun addOnlineTime(time: Long) {
        if (getOnlineItemList().isEmpty()) {
            return
        }

        var innerTime = time
        // Past the first day after install, the time beyond that day is not counted
        if (!isInstalledWithinDay()) {
            // Example: 5 minutes past the first day, a time of 10 minutes keeps 5, and a time of 3
            // minutes gives -2, clamped to 0. With an install time of 0 or less the subtraction
            // exceeds any time, so nothing is counted.
            innerTime -= (System.currentTimeMillis() - (getCachedInstallTime() + ONE_DAY_MILLIS))
            if (innerTime < 0) {
                innerTime = 0
            }
        }

        if (onlineTimeMillis == (-1).toLong()) {
            onlineTimeMillis = PreferenceHelper
                .getPreferences(TIME_COUNT_KEY)
                .getLong(TIME_COUNT_KEY, 0)
        }
        onlineTimeMillis += innerTime

        PreferenceHelper
            .getPreferences(TIME_COUNT_KEY)
            .putLong(TIME_COUNT_KEY, onlineTimeMillis)

        // Items whose minute threshold is reached are reported once and dropped
        getOnlineItemList().removeAll { checkOnlineTimeOver(it) }


        // Storing the shortened list keeps thresholds already reported from firing again in later
        // processes.
        PreferenceHelper.getPreferences(ITEMS_KEY).putString(
            ITEMS_KEY,
            getOnlineItemList().joinToString(",")
        )
    }

    fun isInstalledWithinDay(): Boolean {
        // An install time of 0 or less counts as outside the first day.
        if (getCachedInstallTime() <= 0) {
            return false
        }
        return System.currentTimeMillis() <= getCachedInstallTime() + ONE_DAY_MILLIS
    }

    fun getCachedInstallTime(): Long {
        return installTime
    }

    private fun getOnlineItemList(): MutableList<Int> {
        return onlineItems
    }

    private fun reportOnlineTime(onlineMinute: Int) {
        val value = "User_online_time_$onlineMinute"
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onKVEvent(AppContextHolder.appContext, value, null)
        UserBehaviorServiceHolder.getUserBehaviorService()
            .onAppPlacementEvent(
                AppContextHolder.application, value, null,
                null, null
            )
    }

}
