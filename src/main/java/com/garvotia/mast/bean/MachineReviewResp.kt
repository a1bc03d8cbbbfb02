package com.garvotia.mast.bean

import androidx.annotation.Keep

/**
 * @Title  MachineReviewResp
 * @Desc   请求使用服务
 */
@Keep
data class MachineReviewResp(
    val code: Int = -1,
    val message: String = "",
    val success: Boolean = false,
    val data: MachineReviewData? = null,
)
