/*
 * Serializable holder for a nullable country list and a nullable switch string.
 */
package com.dordeno.vivashow.config

import java.io.Serializable

data class FeedbackConfig(
    val openCountries: List<String>? = null,
    val switch: String? = null
) : Serializable
