/*
 * Holds one configuration entry as a serializable data class; only orderNo and vcmConfigId are
 * non-null, so every other field may be absent.
 */
package com.dordeno.vivashow.network

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class AbConfigurationBean(
    val configDetail: String?,
    val configTitle: String?,
    val configUrl: String?,
    val eventCode: Int?,
    val eventContent: String?,
    val extendInfo: String?,
    val infoType: Int?,
    val modelCode: String?,
    val modelContent: String?,
    val orderNo: Int,
    val publishTime: Long?,
    val vcmConfigId: Long
) : Serializable
