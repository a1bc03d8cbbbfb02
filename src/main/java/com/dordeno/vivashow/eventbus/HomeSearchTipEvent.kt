package com.dordeno.vivashow.eventbus

import java.io.Serializable

/**
 * Asks the home screen to show (show = true) or hide its search tip; the category is the template
 * group the tip is reported for.
 */
data class HomeSearchTipEvent(
    val show: Boolean,
    val categoryId: Long,
    val categoryName: String
) : Serializable
