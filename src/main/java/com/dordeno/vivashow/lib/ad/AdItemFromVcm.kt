/*
 * Describes one ad entry in a list, whose code, names, timing, requestType and percentage have no
 * defaults and must be supplied.
 */
package com.dordeno.vivashow.lib.ad

import androidx.annotation.Keep

@Keep
data class AdItemFromVcm(
    val code: Int,
    val blockName: String,
    val blockNumber: String,
    //广告位名称
    val name: String,
    //关闭按钮时间
    var showCloseBtnTime: Int?,
    //自动跳过时间
    var autoSkipTime: Int?,
    var isOperate: Boolean = false,
    //请求类型
    var requestType: Int,
    var percentage: Int,
    val isFirstBidding: Boolean? = false

)
