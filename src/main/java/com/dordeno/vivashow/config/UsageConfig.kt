/*
 * Serializable data holder with a single on/off flag, off unless set.
 */
package com.dordeno.vivashow.config

import java.io.Serializable

data class UsageConfig (

    /**
     * 进用户画像页分获取年龄权限弹窗
     */
    val isOpen: Boolean = false,

) : Serializable {

}
