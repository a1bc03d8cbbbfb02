/*
 * Holds a sampling ratio, defaulting to 1.0, plus optional per-key ratios.
 */
package com.dordeno.vivashow.entity

import androidx.annotation.Keep

import java.util.HashMap

@Keep
data class SamplingRatioEntity(
    val ratio: Double? = 1.0,
    val ratioMap: HashMap<String, Double>? = null
)
