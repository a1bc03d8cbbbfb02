package com.garvotia.mast.bean

import androidx.annotation.Keep

/**
 * @Title  MachineReviewQueryResultResp
 * @Desc   审核结果查询使用服务
 */
@Keep
data class MachineReviewQueryResultResp(
    val code: Int = -1,
    val message: String = "",
    val success: Boolean = false,
    val data: MachineReviewQueryResultData? = null,
)
