/*
 * Holds one shared ad configuration, loads it from remote config, and applies per-position ad
 * matrices saved in preferences on top of it. loadAllConfig and the adConfig property load the
 * config on first use, when the cached config is null. refreshConfig reloads it on demand, and
 * clearConfig drops the cache so the next read reloads. Both loading paths fetch the base AdConfig
 * and then, only when the ad request switch is on, parse the saved JSON list and pass it to
 * applyAdMatrix. applyAdMatrix changes the config's channel objects, which it finds by field name.
 * The locked paths write under configLock's write lock, which other code can also take through
 * getConfigLock.
 */
package com.dordeno.vivashow.ad

import app.config3.AppConfig
import app.config3.PreferenceHelper
import appcontext.AppContextHolder
import ext.getFieldByName
import ext.isNotEmpty
import app.json.GsonUtils
import app.json.RemoteConfigManager
import com.google.gson.reflect.TypeToken
import com.dordeno.vivashow.config.AdConfig
import com.dordeno.vivashow.config.RemoteConfigAccessor
import com.dordeno.vivashow.kotlinext.logInfo
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdItemFromVcm
import com.dordeno.vivashow.lib.ad.AdListEntityFromVcm
import com.dordeno.vivashow.lib.ad.BaseChannelAdConfig
import com.dordeno.vivashow.lib.ad.MixKeyMatrixEntity
import com.dordeno.vivashow.lib.ad.MixKeyMatrixEntityFromVcm
import org.json.JSONObject
import java.util.concurrent.locks.ReadWriteLock
import java.util.concurrent.locks.ReentrantReadWriteLock

object AdConfigManager {
    /**
     * Guards reloads of allConfig; refreshConfig and the loading branch of loadAllConfig hold its
     * write lock while they replace and patch adConfig.
     */
    private val configLock: ReadWriteLock = ReentrantReadWriteLock();
    /**
     * A single mutable holder; a null adConfig is what marks the config as not yet loaded.
     */
    private val allConfig: AdAllConfig = AdAllConfig()

    /**
     * Returns the object itself, giving Java callers a static accessor.
     */
    @JvmStatic
    val instance: AdConfigManager
        get() = this

    /**
     * Reading this property can trigger a full load, including taking the write lock, when nothing
     * is cached.
     */
    val adConfig: AdConfig?
        get() = loadAllConfig().adConfig

    fun getConfigLock(): ReadWriteLock {
        return configLock
    }

    /**
     * Clears without taking the lock; the next loadAllConfig call sees null and reloads.
     */
    fun clearConfig() {
        allConfig.adConfig = null
    }

    fun refreshConfig() {
        val requestAdSwitchOn = RemoteConfigAccessor.isRequestAdSwitchOn();
        if (!requestAdSwitchOn) {
            // Debug builds and launches from a notification read the debug keys; everything else
            // reads the release keys, here and in the loaders below.
            allConfig.adConfig = RemoteConfigManager.getInstance().getObject(
                if (AppConfig.debugEnabled || AppConfig.fromNotification) "debug_ad_config_v1_0_8" else "RELEASE_AD_CONFIG_V_1_0_8",
                AdConfig::class.java
            );
            // With the switch off, the saved matrix string is read but not used, so the config
            // stays the plain remote object; any failure here is discarded without logging.
            runCatching {
                AppContextHolder.ensureInitialized();
                PreferenceHelper.getString(
                    if (AppConfig.fromNotification || AppConfig.debugEnabled) "debug_ad_vcm_config_v1_4_8" else "RELEASE_AD_VCM_CONFIG_V_1_4_8",
                    ""
                )
            };
            return
        }
        val tmpConfigLock: ReadWriteLock = getConfigLock()
        // Taken before the try, so if the wait is interrupted the exception propagates and no
        // unlock is attempted.
        tmpConfigLock.writeLock().lockInterruptibly()
        try {
        val adAllConfig = allConfig
        adAllConfig.adConfig = RemoteConfigManager.getInstance().getObject(
            if (AppConfig.debugEnabled || AppConfig.fromNotification) "debug_ad_config_v1_0_8" else "RELEASE_AD_CONFIG_V_1_0_8",
            AdConfig::class.java
        );
        runCatching {
            // The switch is checked again here, inside the lock, before the saved list is applied.
            if (RemoteConfigAccessor.isRequestAdSwitchOn()) {
                AppContextHolder.ensureInitialized();
                val vcmSavedJsonString = PreferenceHelper.getString(
                    if (AppConfig.fromNotification || AppConfig.debugEnabled) "debug_ad_vcm_config_v1_4_8" else "RELEASE_AD_VCM_CONFIG_V_1_4_8",
                    ""
                );
                // An empty string, the default when nothing is saved, leaves the remote config as
                // loaded.
                if (vcmSavedJsonString.isNotEmpty()) {
                    val adList: List<MixKeyMatrixEntityFromVcm> = GsonUtils.fromJsonType(
                        vcmSavedJsonString,
                        object : TypeToken<List<MixKeyMatrixEntityFromVcm>>() {})
                    // The non-null assertion throws if remote config produced no object;
                    // runCatching catches that and the message is logged below.
                    allConfig.adConfig = applyAdMatrix(allConfig.adConfig!!, adList)
                }
            }
        }.onFailure {
            // Any failure while reading or applying the saved list logs the message.
            it.message.logInfo("AdMobMgr")
        }
        } finally {
            tmpConfigLock.writeLock().unlock()
        }
    }

    fun loadAllConfig(): AdAllConfig {
        // Checked without the lock; only when the config is null does the caller wait for the
        // write lock.
        if (allConfig.adConfig == null) {
            getConfigLock().writeLock().lockInterruptibly()
            // Checked again after acquiring the lock because another thread may have loaded the
            // config while this one waited; that result is returned as is.
            if (allConfig.adConfig != null) {
                getConfigLock().writeLock().unlock()
                return allConfig
            }
            try {
            allConfig.adConfig = RemoteConfigManager.getInstance().getObject(
                if (AppConfig.debugEnabled || AppConfig.fromNotification) "debug_ad_config_v1_0_8" else "RELEASE_AD_CONFIG_V_1_0_8",
                AdConfig::class.java
            );
            runCatching {
                if (RemoteConfigAccessor.isRequestAdSwitchOn()) {
                    AppContextHolder.ensureInitialized();
                    val vcmSavedJsonString = PreferenceHelper.getString(
                        if (AppConfig.fromNotification || AppConfig.debugEnabled) "debug_ad_vcm_config_v1_4_8" else "RELEASE_AD_VCM_CONFIG_V_1_4_8",
                        ""
                    );
                    if (vcmSavedJsonString.isNotEmpty()) {
                        val adList: List<MixKeyMatrixEntityFromVcm> = GsonUtils.fromJsonType(
                            vcmSavedJsonString,
                            object : TypeToken<List<MixKeyMatrixEntityFromVcm>>() {}
                        )
                        allConfig.adConfig = applyAdMatrix(allConfig.adConfig!!, adList)
                    }
                }
            }.onFailure {
                // The base config stays assigned, possibly with some channels already changed by
                // applyAdMatrix before it threw.
                it.message.logInfo("AdMobMgr")
            }
            } finally {
                getConfigLock().writeLock().unlock()
            }
        }
        return allConfig
    }

    /**
     * Changes data in place and returns the same instance. Each list entry's dispPos is mapped to
     * a channel field name, and that channel gets a newly built matrix and is switched open. Every
     * channel in the position map that no entry reached is switched closed.
     */
    fun applyAdMatrix(
        data: AdConfig,
        list: List<MixKeyMatrixEntityFromVcm>
    ): AdConfig {
        data.apply {
            // Preload counts are reset first so they reflect only the list being applied now.
            AdmobPreloader.clearCounts()
            // A copy, so removing the opened positions below does not alter the shared map.
            val closeAdPosMap = AdConfig.getAdPosMap().clone() as HashMap<String, String>
            list.forEach {
                var channelName = closeAdPosMap[it.dispPos]
                // For example, if positions "1" and "5" both map to one channel and an entry opens
                // "1", both keys are removed, so the close pass never turns that channel off.
                val channelNamesShouldBeClosed = closeAdPosMap.filter { it.value == channelName };
                // Every position sharing this channel is taken off the close list
                channelNamesShouldBeClosed.mapKeys { closeAdPosMap.remove(it.key) }
                // Positions absent from the regular map fall back to the special map.
                if (channelName.isNullOrEmpty()) {
                    channelName = AdConfig.getSpecialAdPosMap()[it.dispPos]
                }
                val matrix: MutableList<MixKeyMatrixEntity> = ArrayList()
                if (channelName.isNotEmpty()) {
                    // The channel object is read by reflection from the field named by
                    // channelName; if that lookup returns null, the entry is skipped.
                    getFieldByName(this, channelName!!)?.get(this)?.run {
                        it.adMatrix.forEach { matrixSrc: AdListEntityFromVcm ->
                            val adItems: MutableList<AdItem> = ArrayList()
                            // The matrix takes the request type of its last ad item
                            var requestType = 1
                            // A null adlist yields an empty matrix row whose request type stays 1.
                            matrixSrc.adlist?.forEach { adlist: AdItemFromVcm ->
                                requestType = adlist.requestType
                                // dispPos must parse as an integer; otherwise toInt throws, the
                                // rest of applyAdMatrix is abandoned, and the caller's runCatching
                                // catches the exception.
                                adItems.add(
                                    AdItem(
                                        adlist.code, adlist.blockNumber,
                                        showCloseBtnTime = adlist.showCloseBtnTime,
                                        autoSkipTime = adlist.autoSkipTime,
                                        isOperate = adlist.isOperate,
                                        requestType = adlist.requestType,
                                        percentage = adlist.percentage,
                                        adPos = it.dispPos.toInt(),
                                        isFirstBidding = adlist.isFirstBidding
                                    )
                                )
                                if (RemoteConfigAccessor.isAdMobPreloadEnabled()) {
                                    // Only items with code 2 and a block number are counted for
                                    // preloading, and only while preloading is enabled.
                                    if (adlist.code == 2 && adlist.blockNumber.isNotEmpty()) {
                                        AdmobPreloader.countAdRequest(
                                            it.dispPos, adlist.blockNumber
                                        )
                                    }
                                }
                            }
                            val mixKeyMatrixEntity =
                                MixKeyMatrixEntity(adItems)
                            mixKeyMatrixEntity.requestType = requestType
                            matrix.add(mixKeyMatrixEntity)
                        }
                        (this as BaseChannelAdConfig).mixKeyMatrix = matrix
                        // Special positions also store the matrix under the entry's group code; a
                        // null groupCode throws here.
                        if (AdConfig.getSpecialAdPosMap().containsKey(it.dispPos))
                            (this).mixKeyMatrixMap.put(it.groupCode!!, matrix)
                        this.adSwitch = "open"
                        // Extend parsing failures are swallowed silently: fields assigned before
                        // the failing key keep their new values, and later fields keep their
                        // previous values.
                        runCatching {
                            val extendString: String? = it.extend
                            if (!extendString.isNullOrEmpty()) {
                                val extend = JSONObject(extendString)
                                // Missing keys get defaults: 30.0 for waittime, 0 for
                                // activationtime, and 1 for startFromN and pageStayTimeForAd.
                                this.waittime =
                                    extend.opt("waittime")?.toString()?.toDouble() ?: 30.0
                                this.hourNewUserProtection =
                                    extend.opt("activationtime")?.toString()?.toInt()
                                        ?: 0
                                // A missing show and a show of 0 both give 100; a show of 5 stays
                                // 5.
                                this.maxAdDisplayed =
                                    (extend.opt("show")?.toString()?.toInt() ?: 100).let {
                                        if (it == 0) 100 else it
                                    }
                                this.startFromN =
                                    extend.opt("startFromN")?.toString()?.toInt()
                                        ?: 1

                                this.pageStayTimeForAd =
                                    extend.opt("pageStayTimeForAd")?.toString()?.toInt()
                                        ?: 1
                            }
                        }
                    }
                }
            }
            // Channels still left in the map get no matrix and are switched off
            closeAdPosMap.mapKeys {
                // The value is the channel field name; a channel listed under several leftover
                // keys is set to close once per key.
                val closeAdSwitch = it.value
                if (closeAdSwitch.isNotEmpty()) {
                    getFieldByName(this, closeAdSwitch)?.get(this)?.run {
                        (this as BaseChannelAdConfig).adSwitch = "close"
                    }
                }
            }
        }
        // The caller assigns this same object back to adConfig.
        return data
    }
}
