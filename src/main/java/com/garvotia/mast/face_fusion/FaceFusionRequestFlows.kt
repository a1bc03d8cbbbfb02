/*
 * Steps of the upload request flow. Each poll fetches an upload result and fails on any response
 * that is not code 200 with success set. It then emits the result, pausing three seconds first
 * when the helper does not yet count it a success. The emitted results go to UploadCollector.
 */
package com.garvotia.mast.face_fusion

import app.log.Logger
import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.garvotia.mast.bean.FaceFusionUploadResult
import com.garvotia.mast.bean.FaceProgressBean
import io.reactivex.Single
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

internal suspend fun FlowCollector<FaceFusionUploadResult>.logRequestStart() {
    Logger.log("requestService： start")
}

internal suspend fun FlowCollector<FaceFusionUploadResult>.pollUpload(
    helper: FaceFusionHelper,
    single: Single<FaceFusionUploadResult>,
    repeatCount: Ref.IntRef
) {
    // The counter rises on every call, but only the values 1 to 9 are published, so early polls
    // nudge the bar upward and later polls leave it alone.
    if (++repeatCount.element < 10) {
        helper.progressFlow.value = FaceProgressBean(repeatCount.element, null, false)
    }
    // blockingGet holds the coroutine's thread until the Single returns.
    val result = single.blockingGet()
    if (result.code != 200 || !result.success) {
        throw FaceFusionServiceException(result.code, result.message)
    }
    if (helper.isSuccessResult(result)) {
        emit(result)
    } else {
        // The pause comes before emitting, so repeated polls are spaced at least three seconds
        // apart.
        delay(3000L)
        emit(result)
    }
}

internal suspend fun Flow<FaceFusionUploadResult>.collectUploads(
    helper: FaceFusionHelper,
    template: VidTemplate
) {
    collect(UploadCollector(helper, template))
}
