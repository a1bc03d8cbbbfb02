package com.garvotia.mast.bean

import androidx.annotation.Keep

/**
 * 机审查询的参数，里面的列表参数
 */
@Keep
data class MachineReviewQueryResultItemData(
    val reviewState: Int = -1,
    var url: String = ""
)
