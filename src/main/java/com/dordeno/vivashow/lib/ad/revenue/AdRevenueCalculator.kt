/*
 * Accumulates ad impression revenue, given in micros, into a running total, a per-day total and a
 * first-hour eCPM average, and persists each in shared preferences. handleTotalAdRevenue launches
 * a main-scope coroutine and, under the companion mutex, updates the total and then the daily
 * figure; reportEcpmTarget runs after the lock is released. The instance fields cache stored
 * values and are reloaded from preferences whenever they read zero. The total is logged and reset
 * once it reaches the threshold. The daily total restarts when its stored time is not today. Each
 * eCPM target is reported at most once.
 */
package com.dordeno.vivashow.lib.ad.revenue

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.format.DateUtils
import appcontext.AppContextHolder
import com.dordeno.vivashow.lib.ad.AdLoadInfo
import com.dordeno.vivashow.router.ModuleServiceMgr
import com.lorlavia.mobile.common.service.userbehavior.XYUserBehaviorService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import app.log.Logger
import app.config3.PreferenceHelper
import storage.SharedPreferenceHelper
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Objects
import org.jetbrains.annotations.TestOnly

class AdRevenueCalculator {
    /**
     * sp key
     */
    private val TOTAL_REVENUE_SP_KEY = "TaichiTroasCache"
    /**
     * Holds today's accumulated revenue in micros; the time key beside it holds the millisecond
     * time of the last recorded revenue.
     */
    private val DAILY_REVENUE_SP_KEY = "TaichitCPAOnedayAdRevenueCache"
    private val DAILY_TIME_SP_KEY = "TaichitCPAOnedayTimeCache"

    /**
     * 广告收入上报事件，默认总收入达到 0.01$
     */
    private val TOTAL_AD_REVENUE_THRESHOLD = 10000L
    private val MICRO_TO_AMOUNT = 1000000L

    /**
     * BigDecimal 除法保留的小数位数
     */
    private val SCALE = 6

    /**
     * Zero in any of these fields means "not loaded yet", so the next call re-reads the value from
     * preferences.
     */
    private var dailyAdRevenue = 0L
    private var totalAdRevenue = 0L
    private var lastRevenueTime = 0L

    companion object {
        // Shared by all instances: each impression uses a new calculator, and all read and write
        // the same cached totals.
        private val revenueLock = Mutex()
    }

    /**
     * Preference keys for the first-hour eCPM check: impression count, summed micros, and the
     * remaining target list as text, or "end".
     */
    private val COUNT_TIMES = "new_user_ecpm_target_count_times"
    private val AD_REVENUE = "new_user_ecpm_target_count_ad_revenue"
    private val AVG_VALUE_LIST = "new_user_ecpm_target_avg_value_list_str"

    /**
     * Kept in descending order so the loop below picks the highest target the average reaches.
     */
    private val ECPM_TARGETS = listOf(1.5, 0.9, 0.5)

    /**
     * 广告收入回调，累加一天的不同广告位收入
     */
    fun handleTotalAdRevenue(mediationAdRevenue: AdLoadInfo?) {
        mediationAdRevenue ?: return
        MainScope().launch {
            val context = AppContextHolder.getApplication().applicationContext
            try {
                Logger.debug("ad impression revenue = ${mediationAdRevenue.priceText}")
                // Both updates do read-modify-write on shared fields and preferences, so they run
                // under the same lock to keep concurrent impressions from interleaving.
                revenueLock.withLock {
                    handleTotalAdRevenueInternal(
                        context = context,
                        adRevenueMicros = mediationAdRevenue.priceMicros
                    )

                    handleAdTopRevenueInternal(
                        context = context,
                        adRevenueMicros = mediationAdRevenue.priceMicros
                    )
                }


                val adRevenueStr = BigDecimal((mediationAdRevenue.priceMicros / 1000.0).toString())
                adRevenueStr.toPlainString()
                // Runs outside the lock; any exception it throws, such as from parsing a malformed
                // list, is caught below.
                reportEcpmTarget(context, mediationAdRevenue.priceMicros)
            } catch (th: Throwable) {
                th.printStackTrace()
            }
        }
    }

    fun reportEcpmTarget(context: Context, adRevenueMicros: Long) {
        // The window ends one hour after the first splash time; with no stored time it ends one
        // hour from now, so the call always proceeds.
        val firstLaunchTime = PreferenceHelper.getPreferences("sp_key_app_first_enter_splash_time")
            .getLong("sp_key_app_first_enter_splash_time", -1L)
        val now = System.currentTimeMillis()
        val endTime = (if (firstLaunchTime == -1L) now else firstLaunchTime) + 60 * 60 * 1000 //1小时
        if (System.currentTimeMillis() > endTime) {
            return
        }
        // Sum and count grow for every impression inside the window, including the first three
        // that return early.
        val newAdRevenue = PreferenceHelper.getLong(AD_REVENUE, 0) + adRevenueMicros
        PreferenceHelper.putLong(AD_REVENUE, newAdRevenue)
        val countTimes = PreferenceHelper.getInt(COUNT_TIMES, 0) + 1
        PreferenceHelper.putInt(COUNT_TIMES, countTimes)
        if (countTimes <= 3) {
            return
        }

        // "end" marks that every target has been reported; an empty string means none have, so the
        // full list is used.
        val listStr = PreferenceHelper.getString(AVG_VALUE_LIST, "")
        if (listStr == "end") {
            return
        }
        val ecpmListTmp = if (listStr.isNullOrEmpty()) {
            ECPM_TARGETS.toMutableList()
        } else {
            // Parses the saved toString form, e.g. "[0.9, 0.5]" becomes [0.9, 0.5].
            listStr.trim().removeSurrounding("[", "]")
                .split(",")
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .map { it.toDouble() }
                .toMutableList()
        }
        ecpmListTmp.toString()
        // Average is micros divided by 1000, then by the count; e.g. 6000 micros over 4
        // impressions gives 6.000000 / 4 = 1.500000, which reaches 1.5.
        val avgNestingTotalAmount = BigDecimal.valueOf(newAdRevenue)
            .divide(
                BigDecimal.valueOf(1000),
                SCALE,
                RoundingMode.HALF_UP
            ).divide(BigDecimal.valueOf(countTimes.toLong()), SCALE, RoundingMode.HALF_UP)
        Objects.toString(avgNestingTotalAmount)
        // Only one target matches per call; lower targets stay in the list and can be reported on
        // later impressions.
        var matchedDouble: Double? = null
        // 取第一个不高于平均值的目标并从列表中移除
        for ((index, target) in ecpmListTmp.withIndex()) {
            // BigDecimal.valueOf uses the decimal form of the double, so an average of exactly
            // 0.900000 reaches the 0.9 target.
            if (avgNestingTotalAmount >= BigDecimal.valueOf(target)) {
                matchedDouble = target
                ecpmListTmp.removeAt(index)
                break
            }
        }
        if (matchedDouble == null) {
            return
        }
        // Saved before the event is sent, so a target counts as used even if the service below is
        // missing.
        PreferenceHelper.putString(AVG_VALUE_LIST, if (ecpmListTmp.isNotEmpty()) {
            ecpmListTmp.toString()
        } else {"end"})
        val logObject = hashMapOf<String, String>()
        logObject["countTimes"] = countTimes.toString()
        logObject["avgValue"] = avgNestingTotalAmount.toPlainString()
        // Parsed values round-trip through Double.toString, so equality with the constants holds
        // for targets read back from preferences.
        val logKey = if (matchedDouble == ECPM_TARGETS[0]) {
            "ad_ecpm_target_above_1_5"
        } else if (matchedDouble == ECPM_TARGETS[1]) {
            "ad_ecpm_target_above_0_9"
        } else if (matchedDouble == ECPM_TARGETS[2]) {
            "ad_ecpm_target_above_0_5"
        } else {
            ""
        }
        ModuleServiceMgr.getService(XYUserBehaviorService::class.java)?.apply {
            onKVEvent(AppContextHolder.getApplication(), logKey, logObject)
            val extra = Bundle().apply {
                putString("countTimes", countTimes.toString())
                putString("avgValue", avgNestingTotalAmount.toPlainString())
            }
            onAppPlacementEvent(AppContextHolder.appContext, logKey, HashMap<String, Any>(logObject), extra, null)
        }
    }

    /**
     * Returns the total still held after this impression; non-positive amounts leave it unchanged.
     */
    internal suspend fun handleTotalAdRevenueInternal(
        context: Context,
        adRevenueMicros: Long
    ): Long {
        if (adRevenueMicros <= 0L) {
            return totalAdRevenue
        }
        if (totalAdRevenue == 0L) {
            totalAdRevenue = getAdRevenueCache(context, TOTAL_REVENUE_SP_KEY)
        }
        val preTotalAdRevenue = totalAdRevenue / 1E6
        Logger.debug("pre total ad revenue = ${BigDecimal(preTotalAdRevenue.toString())}")
        val newTotalAdRevenue = totalAdRevenue + adRevenueMicros
        // Example: cached 8000 plus 3000 gives 11000, which reaches 10000, so 0.011 is logged and
        // the total restarts at 0 with no carry-over.
        totalAdRevenue = if (newTotalAdRevenue >= TOTAL_AD_REVENUE_THRESHOLD) {
            val adRevenueDouble = newTotalAdRevenue / 1E6
            AdRevenueTracker.INSTANCE.logTotalRevenue(adRevenueDouble)
            0L
        } else {
            newTotalAdRevenue
        }
        val curTotalAdRevenue = totalAdRevenue / 1E6
        Logger.debug("after total ad revenue = ${BigDecimal(curTotalAdRevenue.toString())}")
        saveAdRevenueCache(context, arrayOf(TOTAL_REVENUE_SP_KEY to totalAdRevenue))
        return totalAdRevenue
    }

    internal suspend fun handleAdTopRevenueInternal(
        context: Context,
        adRevenueMicros: Long
    ): String? {
        if (adRevenueMicros <= 0L) {
            return null
        }
        // A stored time of 0 is not today, so the daily total is cleared on that path too.
        if (lastRevenueTime == 0L) {
            lastRevenueTime = getAdRevenueCache(context, DAILY_TIME_SP_KEY)
        }
        if (!DateUtils.isToday(lastRevenueTime)) {
            dailyAdRevenue = 0
            lastRevenueTime = 0
            saveAdRevenueCache(
                context, arrayOf(
                    DAILY_REVENUE_SP_KEY to 0L,
                    DAILY_TIME_SP_KEY to 0L
                )
            )
        }
        // Reloads the stored daily sum when the field is zero, after a reset the stored value is
        // also 0.
        if (dailyAdRevenue == 0L) {
            dailyAdRevenue = getAdRevenueCache(context, DAILY_REVENUE_SP_KEY)
        }
        val preRevenue = dailyAdRevenue
        val newRevenue = preRevenue + adRevenueMicros
        dailyAdRevenue = newRevenue
        lastRevenueTime = System.currentTimeMillis()
        saveAdRevenueCache(
            context,
            arrayOf(
                DAILY_REVENUE_SP_KEY to newRevenue,
                DAILY_TIME_SP_KEY to lastRevenueTime
            )
        )
        // Passes the daily totals before and after this impression; the result of AdTopRevenueMgr
        // is returned.
        return AdTopRevenueMgr.handleAdTopRevenue(preRevenue, newRevenue)
    }

    /**
     * Reads on the IO dispatcher; a missing key yields 0.
     */
    private suspend fun getAdRevenueCache(context: Context, spKey: String) = withContext(Dispatchers.IO) {
        SharedPreferenceHelper.getPreferences(context).getLong(spKey, 0L)
    }

    @SuppressLint("ApplySharedPref")
    private suspend fun saveAdRevenueCache(context: Context, spPairs: Array<Pair<String, Long>>) =
        withContext(Dispatchers.IO) {
            // All pairs go into one editor, and commit writes synchronously on the IO thread.
            val spHelper = SharedPreferenceHelper.getPreferences(context).edit()
            spPairs.map {
                spHelper.putLong(it.first, it.second)
            }
            spHelper.commit()
        }

    /**
     * Clears only the in-memory fields; stored values stay and are reloaded on the next call.
     */
    @TestOnly
    fun resetRevenueForTest() {
        lastRevenueTime = 0L
        dailyAdRevenue = 0
        totalAdRevenue = 0
    }

    @TestOnly
    suspend fun setDailyTimeForTest(context: Context, dailyTime: Long) {
        // Updates both the field and the stored time, so the next day check sees the given time.
        lastRevenueTime = dailyTime
        saveAdRevenueCache(context, arrayOf(DAILY_TIME_SP_KEY to dailyTime))
    }
}
