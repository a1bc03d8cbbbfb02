/*
 * Holds a similar-recommendation switch that defaults to close and a page size that defaults to
 * 10, both nullable.
 */
package com.dordeno.vivashow.config

import java.io.Serializable

data class PreviewSimilarConfig(
    val switch: String? = "close",
    val similarRecommendPageSize: Int? = 10
) : Serializable {
    override fun toString(): String {
        return "PreviewSimilarConfig(switch=$switch, similarRecommendPageSize=$similarRecommendPageSize)"
    }
}
