/*
 * Holds the details of one ad load request: its request id, error, price, network and tracking
 * ids. The secondary constructor and the Int setters store integers as their decimal strings.
 * applyTrackingInfo overwrites the unit, material and trace ids from an AdInfo, and priceText
 * turns micro-units into a decimal string.
 */
package com.dordeno.vivashow.lib.ad

import ads.model.AdInfo
import java.math.BigDecimal

class AdLoadInfo {
    /**
     * 请求流程id
     */
    var requestId: String? = null
    var extraInfo: String?=null
    var errorCode: String? = null
    var errorMessage: String? = null
    var ecpm: String? = null
    var count: Int = 1
    var adMaterialId: String? = null
    var adTraceId: String? = null
    var priority: String = ""
    var adUnitId: String = ""
    var priceMicros: Long = 0
    var extra: String? = ""
    var adId: String? = null
    var networkName: String? = null

    constructor()

    constructor(
        priority: Int,
        networkName: String,
        adId: Int,
        count: Int,
        adUnitId: String
    ) {
        this.adId = adId.toString()
        this.priority = priority.toString()
        this.count = count
        this.adUnitId = adUnitId
        this.networkName = networkName
    }


    /**
     * This Int overload sits beside the String setter of the adId property and stores the number's
     * text.
     */
    fun setAdId(adId: Int) {
        this.adId = adId.toString()
    }

    fun setEcpm(ecpm: Int) {
        this.ecpm = ecpm.toString()
    }

    fun setPriority(priority: Int) {
        this.priority = priority.toString()
    }

    /**
     * 使用AdInfo中的字段同步
     * 事件埋点：
     * 使用应用业务的adUnitId adTraceId materialId
     */
    fun applyTrackingInfo(item: AdInfo?) {
        // A null item leaves all three ids unchanged.
        if (item != null) {
            adUnitId = item.getAdUnitId()
            adMaterialId= item.getMaterialId()
            adTraceId= item.getAdTraceId()
        }
    }

    /**
     * priceMicros 除以 1000000 后的价格文本
     */
    val priceText: String
        get() {
            // For example, 1500000 micros gives 1.5, shown as "1.5"; 0 gives "0.0".
            val money= priceMicros / 1000000.0
            return BigDecimal(money.toString()).toString()
        }
    companion object {
        const val FLAG_ENABLED = 1
        const val FLAG_DISABLED = 0
    }
}
