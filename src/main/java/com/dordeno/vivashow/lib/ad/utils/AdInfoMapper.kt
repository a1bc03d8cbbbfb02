/*
 * Turns ad-network callback data into AdLoadInfo records and integer network codes. ATAdInfo
 * results are copied into a record with fixed source values, and a bare placement id yields a
 * zero-price USD record. ResponseInfo adapter class names and free-form network names are matched
 * by substring against fixed code tables. The methods keep no state and do not depend on each
 * other. The two mapping methods return -1 when nothing matches or an exception is thrown.
 */
package com.dordeno.vivashow.lib.ad.utils

import com.anythink.core.api.ATAdInfo
import com.google.android.gms.ads.ResponseInfo
import com.dordeno.vivashow.lib.ad.AdLoadInfo

/**
 * 广告信息映射工具
 * 将ATAdInfo和ResponseInfo等数据模型映射到AdLoadInfo
 */
object AdInfoMapper {
    
    /**
     * 从ATAdInfo提取并映射到AdLoadInfo
     */
    fun fromAtAdInfo(ad: ATAdInfo): AdLoadInfo {
        val adNetworkTypeId = "networkId_" + ad.networkFirmId
        val revenuePrecision = ad.ecpmPrecision
        val placementId = ad.placementId  // 获取广告位Id
        val adInfo = AdLoadInfo(36, adNetworkTypeId, 36, 1, placementId)
        // ecpm is revenue per thousand impressions, so dividing by 1000 and scaling by 1,000,000
        // gives micros per impression; e.g. ecpm 2.5 gives 2,500,000 / 1000 = 2500, with any
        // fraction dropped by toLong.
        adInfo.priceMicros = ((ad.ecpm * 1000000) / 1000).toLong() // ecpm / 1000 * 1000000
        adInfo.errorMessage = ad.currency // 广告平台计算出ecpm是日元或美元等
        // The ecpm field receives the precision value, while the numeric ecpm reaches the record
        // only through priceMicros.
        adInfo.ecpm = revenuePrecision
        return adInfo
    }
    
    /**
     * 根据广告位ID生成AdLoadInfo
     */
    fun fromPlacementId(placementId: String): AdLoadInfo {
        return AdLoadInfo(
            25,
            "",
            25,
            0,
            placementId
        ).apply {
            priceMicros = 0L
            errorMessage = "USD"
        }
    }
    
    /**
     * 从ResponseInfo提取ResponseId
     */
    fun extractResponseId(responseInfo: ResponseInfo?): String {
        // A null responseInfo and a null id both give an empty string.
        return responseInfo?.responseId ?: ""
    }
    
    /**
     * 从ResponseInfo提取mediation_adapter_class_name
     */
    fun extractAdapterClassName(responseInfo: ResponseInfo?): String {
        return responseInfo?.mediationAdapterClassName ?: ""
    }
    
    /**
     * 根据adapter类名映射到广告网络ID
     */
    fun mapAdapterToNetworkId(responseInfo: ResponseInfo?): Int {
        return try {
            val adapterClassName = responseInfo?.mediationAdapterClassName ?: ""
            // Branches are checked top to bottom and the first match wins, and matching is
            // case-sensitive.
            when {
                adapterClassName.contains("AdMobAdapter") -> 2 // ADMOB
                adapterClassName.contains("FacebookAdapter") -> 1 // FACEBOOK
                adapterClassName.contains("VungleAdapter") -> 25 // VUNGLE
                adapterClassName.contains("IronSourceAdapter") -> 26 // IRONSOURCE
                adapterClassName.contains("MoPubAdapter") -> 20 // MOPUB
                adapterClassName.contains("AdColonyAdapter") -> 7 // ADCOLONY
                adapterClassName.contains("MyTargetAdapter") -> 28 // MY_TARGET
                adapterClassName.contains("Bigo") -> 29 // BIGO
                adapterClassName.contains("XYAdsCustomEvent") -> 100 // XYADS
                else -> -1 // 未知网络
            }
        } catch (e: Exception) {
            -1
        }
    }
    
    /**
     * 根据networkName映射到广告网络ID
     */
    fun mapNetworkNameToId(networkName: String?): Int {
        return try {
            // Lowercasing makes the match case-insensitive, e.g. "AppLovin" becomes "applovin" and
            // maps to 9; a null name becomes "" and falls through to -1.
            val name = networkName?.lowercase() ?: ""
            when {
                name.contains("admob") -> 2 // ADMOB
                name.contains("facebook") -> 1 // FACEBOOK
                name.contains("vungle") -> 25 // VUNGLE
                name.contains("ironsource") -> 26 // IRONSOURCE
                name.contains("adcolony") -> 7 // ADCOLONY
                name.contains("mytarget") -> 28 // MY_TARGET
                name.contains("bigo") -> 29 // BIGO
                name.contains("applovin") -> 9 // APPLOVIN
                name.contains("inmobi") -> 12 // INMOBI
                else -> -1 // 未知网络
            }
        } catch (e: Exception) {
            -1
        }
    }
}
