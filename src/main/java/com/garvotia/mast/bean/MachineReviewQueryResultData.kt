package com.garvotia.mast.bean

import androidx.annotation.Keep

/**
 * 机审查询的参数
 */
@Keep
data class MachineReviewQueryResultData(
    val reviewState: Int = -1,
    val dataList: List<MachineReviewQueryResultItemData>?
)
