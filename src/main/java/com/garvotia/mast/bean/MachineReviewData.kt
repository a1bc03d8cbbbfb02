package com.garvotia.mast.bean

import androidx.annotation.Keep

/**
 * 视频送审机审的参数
 */
@Keep
data class MachineReviewData(
    val taskId : String = ""
)
