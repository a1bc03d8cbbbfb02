/*
 * A serializable query for recommended searches; by default it asks for page 1 at the remotely
 * configured page size, with no recent visits and a minimum size of 5.
 */
package com.dordeno.vivashow.search.bean

import com.dordeno.vivashow.config.RemoteConfigAccessor
import java.io.Serializable

data class RecommendRequestBean(
    val pageNum: Int = 1,
    val pageSize: Int = RemoteConfigAccessor.getRecommendSearchPageSize(),
    val latestVisits: List<String> = listOf(),
    val latestTraceMap: Map<String, String>? = null,
    val minSize: Int = 5,
    val exposeClean: Boolean = false
) : Serializable
