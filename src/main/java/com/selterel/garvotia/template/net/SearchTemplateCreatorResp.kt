/*
 * Creator search reply; every field has a default, so Kotlin also generates a no-argument
 * constructor.
 */
package com.selterel.garvotia.template.net

import androidx.annotation.Keep

@Keep
data class SearchTemplateCreatorResp(
    val code: Int = 0,
    val message: String? = null,
    val success: Boolean = false,
    val count: Int = 0,
    val data: MutableList<SearchTemplateCreator>? = null
)
