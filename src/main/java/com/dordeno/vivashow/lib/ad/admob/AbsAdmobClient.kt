/*
 * Base ad client that picks an ad unit from a tiered list of MixKeyMatrixEntity entries and steps
 * down those tiers after failures. Configuration comes in through applyConfig, setAdIdList or
 * setAdId. pickCurrentAd then chooses an AdItem at the current level, either uniformly at random,
 * by percentage weight, or from a timestamp stored per placement key. retryWithDelay raises level
 * and calls loadAdInActivity on the main thread after a delay. loadAdIfNeeded has to run first,
 * because it creates the RetryBackoff; reset and onDestroy cancel any pending retries.
 */
package com.dordeno.vivashow.lib.ad.admob

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.config3.PreferenceHelper
import appcontext.AppContextHolder
import app.log.Logger
import com.dordeno.vivashow.lib.ad.AdClient
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2
import com.dordeno.vivashow.lib.ad.AdListener3
import com.dordeno.vivashow.lib.ad.AdRequestListener
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig
import com.dordeno.vivashow.lib.ad.MixKeyMatrixEntity
import com.dordeno.vivashow.lib.ad.utils.RetryBackoff
import java.lang.ref.WeakReference

abstract class AbsAdmobClient : AdClient {
    @JvmField
    var listener: AdListener2? = null

    @JvmField
    var stateListener: AdListener3? = null

    /**
     * Used as the PreferenceHelper key under which pickCurrentAd stores its first-seen timestamp
     * for this placement.
     */
    var requestHashCode: String = ""

    /**
     * Index of the current tier in matrixEntities. It is read by pickCurrentAd, isAvailable and
     * retryWithDelay.
     */
    @Volatile
    var level: Int = 0

    /**
     * All delayed retries are posted here, so removeCallbacksAndMessages(null) in reset,
     * loadAdIfNeeded and onDestroy cancels every pending retry.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    var matrixEntities: List<MixKeyMatrixEntity>? = null

    var channelConfig: BaseChannelAdConfig? = null

    var sourceType: Int = 1

    val requestedIds = mutableListOf<String>()
    var activityRef: WeakReference<Activity>? = null

    open fun loadAdInActivity(activity: Activity?, level: Int) {}

    open fun applyConfig(wrapper: BaseChannelAdConfig?, sourceType: Int, hashCode: String, matrixList: List<MixKeyMatrixEntity>?) {
        this.requestHashCode = hashCode
        this.matrixEntities = matrixList
        this.sourceType = sourceType
        channelConfig = wrapper
    }

    override fun setPlacement(hashCode: String) {
        requestHashCode = hashCode
    }

    override fun setAdIdList(
        adConfig: BaseChannelAdConfig?,
        sourceType: Int,
        placement: String?,
        matrixList: List<MixKeyMatrixEntity>?,
    ) {
        // placement is force-unwrapped, so a null placement throws instead of being applied.
        applyConfig(adConfig, sourceType, placement!!, matrixList)
    }

    override fun setAdListener(listener: AdListener2?) {
        this.listener = listener
    }
    override fun setShowListener(listener: AdListener3?) {
        this.stateListener = listener
    }

    override fun setRequestListener(listener: AdRequestListener) {
    }

    override fun setAdId(adId: String) {
        // Replaces any tiered configuration with a single tier holding one AdItem, so
        // pickCurrentAd takes its single-item shortcut.
        matrixEntities = listOf(MixKeyMatrixEntity(mutableListOf(AdItem(2, adId))))
    }

    override fun reset() {
        // Keeps retryController, so later retries still count against the existing backoff.
        level = 0
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun loadAdIfNeeded(activity: Activity?, isResidentAd: Boolean) {
        level = 0
        mainHandler.removeCallbacksAndMessages(null)
        // A fresh RetryBackoff is created on each call. Until this runs, retryController is null
        // and retryWithDelay does nothing.
        retryController = RetryBackoff()
    }


    var currentAd: AdItem? = null

    @Synchronized
    fun pickCurrentAd(): AdItem? {
        var currentAd: AdItem? = null
        if (matrixEntities.isNullOrEmpty()) return currentAd
        matrixEntities?.let {
            AppContextHolder.getContext()

            // The first call for a placement stores the current time. Later calls reuse it, so the
            // timestamp-based choice below stays the same for that placement.
            var currentSecond = PreferenceHelper.getLong(requestHashCode, 0L)
            if (currentSecond == 0L) {
                currentSecond = System.currentTimeMillis()
                val context: Context = AppContextHolder.context
                PreferenceHelper.putLong(requestHashCode, currentSecond)
            }
            var randomResult = 0
            // A tier with exactly one ad returns that ad right away, tagged with the current
            // level.
            if (it[level].ad?.size == 1) {
                Logger.d(AbsAdmobClient.TAG, "getCurrentAdKey Size   ==== return ${matrixEntities!![level]}  ${requestHashCode}  ${level}")
                randomResult = 0
                Logger.d(AbsAdmobClient.TAG, "getCurrentAdKey Random Index  ${randomResult}  level ${level}   ${requestHashCode}  ${it[level].ad?.get(randomResult)}")
                it[level].ad?.get(randomResult)?.adhierarchy = level
                currentAd = it[level].ad?.get(randomResult)
                return currentAd
            }

            // 跳过空数据
            while (it[level] == null) {
                if (level < it.size) {
                    level += 1
                } else {
                    level %= it.size
                    return null
                }
            }

            Logger.d(AbsAdmobClient.TAG, "current level = ${level} requestType = ${it[level].requestType}")
            // requestType 2 picks uniformly. requestType 1 picks by weight: percentages 20, 30 and
            // 50 give ranges [0,20), [20,50) and [50,100), so a draw of 35 selects index 1. Any
            // other type uses the stored timestamp modulo the tier size; a stored 1000 with 3 ads
            // gives index 1.
            randomResult = if (it[level].requestType ==2){
                (0 until (it[level].ad?.size ?: 0).coerceAtLeast(1)).random()
            } else if (it[level].requestType ==1){
                //构建权重区间
                var countPercentage = 0
                val percentageRangeList = ArrayList<Triple<Int, Int, Int>>()
                it[level].ad?.forEachIndexed { index,item ->
                    // 当前元素的权重区间为：[lowerLimit, upperLimit),注意左闭右开
                    val lowerLimit = countPercentage
                    countPercentage += item.percentage
                    val upperLimit = countPercentage
                    percentageRangeList.add(Triple(index,lowerLimit, upperLimit))
                }
                val randomResult = (0 until countPercentage).random()
                Logger.d(AbsAdmobClient.TAG, "current level = ${level} PERCENTAGE countPercentage = ${countPercentage} randomResult = ${randomResult}")
                //找出随机数所在的权重区间
                percentageRangeList.first { it2 ->
                    randomResult in it2.second until it2.third
                }.first
            } else {
                (currentSecond % (it[level].ad?.size ?: 0).coerceAtLeast(1)).toInt()
            }
            // getOrNull yields null rather than throwing when the chosen index is outside the ad
            // list.
            currentAd = it[level].ad?.getOrNull(randomResult)
            Logger.d(AbsAdmobClient.TAG, "getCurrentAdKey Size   ==== return ${matrixEntities!![level]}  ${requestHashCode}  ${level}")
            Logger.d(AbsAdmobClient.TAG, "getCurrentAdKey Random Index  ${randomResult}  level ${level}   ${requestHashCode}  ${currentAd}")
            if (level >= it.size) {
                level = 0
            }
        } ?: kotlin.run {
            Logger.d(AbsAdmobClient.TAG, "getCurrentAdKey   ==== return   ${requestHashCode}  ${matrixEntities!![0]?.ad?.get(0)}")
            matrixEntities!![0].ad?.get(0)?.adhierarchy = level
            currentAd = matrixEntities!![0].ad?.get(0)

        }
        // Stamps the chosen ad with the tier it came from.
        currentAd?.adhierarchy = this.level
        return currentAd
    }

    override fun getCurrentIndex(): AdItem? {
        return currentAd
    }



    override fun isAvailable(): Boolean {
        // True when canShow() is false and level is on the last tier or beyond. With 3 tiers,
        // level 2 gives 3 >= 3; a null list counts as size 0.
        return !canShow() && level + 1 >= (matrixEntities?.size ?: 0)
    }

    fun increaseLevel() {
        level++
    }
    private var retryController: RetryBackoff? = null

    @Synchronized
    fun retryWithDelay() {
        retryController?.let {
            if (it.canRetry()) {
                if (matrixEntities != null && level + 1 == matrixEntities?.size) {
                } else {
                    increaseLevel()
                    mainHandler.postDelayed(
                        {
                            retryController?.increaseRetryCount()
                            // activityRef may be null or cleared by then, in which case
                            // loadAdInActivity receives null.
                            loadAdInActivity(activityRef?.get(), level)
                        },
                        ((channelConfig?.failWaitTime ?: 0.1) * 1000).toLong()
                    )
                }
            }
        }
    }

    override fun onDestroy() {
        // Nulling retryController also makes later retryWithDelay calls do nothing, and the
        // activity reference is dropped.
        retryController = null
        mainHandler.removeCallbacksAndMessages(null)
        listener = null
        stateListener = null
        activityRef?.clear()
        activityRef = null
    }
    
    companion object {
        const val TAG = "AbsAdmobClient"

        @Volatile
        private var initialized = false
    }
}
