/*
 * Collects the output flow with a QueryOutputCollector bound to this helper, so each emitted
 * output starts the success and download steps.
 */
package com.garvotia.mast.face_fusion

import com.garvotia.mast.bean.VideoFaceFusionOutput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Collect the result flow.
 */
internal suspend fun FaceFusionHelper.collectFaceFusionFlow(
    scope: CoroutineScope,
    collectFlow: Flow<VideoFaceFusionOutput>
) {
    collectFlow.collect(QueryOutputCollector(scope, this))
}
