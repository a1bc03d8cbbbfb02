/*
 * Serializable value holding seven required string fields plus one optional string.
 */
package com.dordeno.vivashow.entity

import java.io.Serializable

/**
 * Omitting doTemplateCode leaves it null.
 */
data class CurrentUserInfoReq(
    val registerTime: String,
    val reInstall: String,
    val firstOpenTime: String,
    val closeRecommend: String,
    val mediaSource: String,
    val adset: String,
    val campaign: String,
    val doTemplateCode: String? = null
) : Serializable
