/*
 * Small pieces of the cancel flow: one fetches the cancel result for a business id and emits it
 * into the collector, the other prints a thrown error's stack trace.
 */
package com.garvotia.mast.face_fusion

import com.garvotia.mast.bean.FaceFusionCancelResult
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<FaceFusionCancelResult?>.emitCancelResult(
    helper: FaceFusionHelper,
    businessId: String
) {
    emit(helper.apiGetCancelResult(businessId))
}

internal fun handleCancelError(error: Throwable) {
    error.printStackTrace()
}
