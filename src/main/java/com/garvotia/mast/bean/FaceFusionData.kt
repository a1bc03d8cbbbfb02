/*
 * Carries a face fusion submission reply: engine code and message, request, task and business ids,
 * queue length and time estimates.
 */
package com.garvotia.mast.bean

import androidx.annotation.Keep

@Keep
data class FaceFusionData(
    val engineCode: String = "",
    val engineMessage: String = "",
    val businessId: String? = null,
    val esTimatedProcessTime: Int = 0,
    val jobQueueLength: Int = 0,
    val requestId: String = "",
    val taskId: String? = null,
    val serverEsTimatedProcessTime: Int? = 0
)
