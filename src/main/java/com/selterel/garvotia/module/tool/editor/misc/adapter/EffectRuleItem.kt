/*
 * Holds one effect rule and converts it to a MultiFaceEffectItem, mapping icon to effectImg, desc
 * to effectDesc and passing subRule positionally.
 */
package com.selterel.garvotia.module.tool.editor.misc.adapter

import androidx.annotation.Keep

@Keep
data class EffectRuleItem(
    val ruleId: String,
    val desc: String?,
    val subRule: String,
    val icon: String
) {
    fun convert2MultiFaceEffectItem(): MultiFaceEffectItem {
        return MultiFaceEffectItem(
            ruleId = ruleId,
            effectImg = icon,
            effectDesc = desc,
            subRule
        )
    }

}
