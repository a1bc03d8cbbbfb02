package com.garvotia.mast.bean

import androidx.annotation.Keep

/**
 * @Title  MachineReviewReq
 * @Desc   请求使用服务
 */
@Keep
data class MachineReviewReq(
    val urlList: MutableList<String>? = null,
    var type: Int = 2,
)
