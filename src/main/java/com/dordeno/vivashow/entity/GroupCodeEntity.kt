/*
 * Wraps one non-null group code; @Keep spares it from shrinking.
 */
package com.dordeno.vivashow.entity

import androidx.annotation.Keep

@Keep
data class GroupCodeEntity(
    val groupCode : String //分组code
)
