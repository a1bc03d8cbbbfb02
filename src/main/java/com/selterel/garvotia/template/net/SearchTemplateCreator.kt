/*
 * Creator profile fields of a template search result, all non-null strings; @Keep keeps code
 * shrinking from removing or renaming them.
 */
package com.selterel.garvotia.template.net

import androidx.annotation.Keep

@Keep
data class SearchTemplateCreator(
    val creatorName: String,
    val creatorAvatarUrl: String,
    val creatorGender: String,
    val creatorCountry: String,
    val creatorExtendInfo: String,
    val creatorBirthday: String,
    val creatorLanguage: String,
    val creatorAddress: String,
    val creatorId: String,
    val creatorPhone: String,
)
