/*
 * Keep-annotated data holder for user state, country, language and template fields, plus an
 * optional URL list that defaults to null.
 */
package com.garvotia.mast.bean

import androidx.annotation.Keep

@Keep
data class FaceFusionContent(
    var userState: Int?,
    val country: String,
    val lang: String,
    val templateCode: String,
    val templateRule: String,
    var urlList: List<String>? = null,
)
