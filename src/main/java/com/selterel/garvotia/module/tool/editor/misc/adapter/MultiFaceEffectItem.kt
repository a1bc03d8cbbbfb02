/*
 * Holds one selectable effect entry; MultiFaceViewHolder reads its ruleId and effectDesc.
 */
package com.selterel.garvotia.module.tool.editor.misc.adapter

import androidx.annotation.Keep

@Keep
data class MultiFaceEffectItem(
    val ruleId: String,
    val effectImg: String,
    val effectDesc: String?,
    val templateRule: String,
    var isSelected: Boolean = false
)
