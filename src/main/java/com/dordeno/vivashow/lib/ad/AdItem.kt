/*
 * Describes one ad slot's settings as a serializable data class, with JSON keys for code, key and
 * adhierarchy set by @SerializedName. Every field has a default, including requestType 2,
 * percentage 100 and adPos -1, and most are mutable so callers can change timing and tracing
 * values later.
 */
package com.dordeno.vivashow.lib.ad

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Keep
data class AdItem(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("key")
    val key: String = "",
    @SerializedName("adhierarchy")
    var adhierarchy: Int = 0,
    //关闭按钮时间
    var showCloseBtnTime: Int? = 0,
    //自动跳过时间
    var autoSkipTime: Int? = 0,
    //操作
    var isOperate: Boolean? = false,
    //广告素材请求类型
    var requestType: Int = 2,
    var percentage: Int = 100,
    //mediation ad network 名字
    var adNetwork: String? = "",
    //mediation ad Instance name
    var adSourceInstanceName: String? = "",
    //激励视频播放时间 秒数
    var rewardTime: Int? = 0,
    //自动刷新时间
    var autoRefreshSecond: Int? = 0,
    var adPos: Int = -1,
    //广告素材id
    var adMaterialId: String? = "",
    //广告链路id
    var adTraceId: String? = "",
    val isFirstBidding: Boolean? = false
) : Serializable
