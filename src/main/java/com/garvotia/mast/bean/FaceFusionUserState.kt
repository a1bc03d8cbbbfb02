/*
 * Holds four mutable integer user-category codes, which default to 0 through 3 for each new
 * instance.
 */
package com.garvotia.mast.bean

import androidx.annotation.Keep

@Keep
data class FaceFusionUserState(
    /**
     * 普通用户
     */
    var generalUser : Int = 0,

    /**
     * 订阅用户
     */
    var subscriberUser : Int = 1,

    /**
     * 广告用户，封禁
     */
    var adUser : Int = 2,

    /**
     * 新用户
     */
    var newUser : Int = 3
)
