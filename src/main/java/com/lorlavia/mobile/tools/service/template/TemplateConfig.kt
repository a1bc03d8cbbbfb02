/*
 * Groups a code, count, message, success flag and mutable list of config entries.
 */
package com.lorlavia.mobile.tools.service.template

import androidx.annotation.Keep

@Keep
data class TemplateConfig(
    val code: Int,
    val count: Int,
    val data: MutableList<TemplateConfigData>,
    val message: String,
    val success: Boolean
)
