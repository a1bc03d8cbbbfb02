/*
 * Polls a face fusion job until it finishes, fails or times out, and publishes query-phase
 * progress to the shared flow. Each pass runs the same Single with blockingGet and then branches
 * on the response code and the job status. Status 7 hands its output to the collector and returns,
 * while status 5 and unlisted error codes throw FaceFusionServiceException. Other statuses, and
 * codes 10902101 and 10902103, wait 5 seconds and retry.
 */
package com.garvotia.mast.face_fusion

import com.garvotia.mast.bean.FaceFusionQueryResult
import com.garvotia.mast.bean.FaceProgressBean
import com.garvotia.mast.bean.VideoFaceFusionOutput
import kotlin.jvm.internal.Ref
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import io.reactivex.Single

internal suspend fun FaceFusionHelper.runFaceFusionQuery(
    collector: FlowCollector<VideoFaceFusionOutput>,
    count: Ref.IntRef,
    queryRequest: Single<FaceFusionQueryResult>,
    enqueuedAtSeconds: Int,
    timeoutSeconds: Int
) {
    while (true) {
        // The caller owns the counter, so progress carries across calls. Pass 1 shows 23, and from
        // pass 10 (20 + 30 = 50) the value stays at the cap of 49.
        count.element++
        // Ensure a value of at least 20.
        progressFlow.value = FaceProgressBean(min(20 + count.element * 3, 49), null, false)
        val result = queryRequest.blockingGet()
        if (result.code == 200 && result.success) {
            // Status codes not listed here are polled again after a delay, until the timeout.
            when (result.data.jobStatusCode) {
                0, 1, 3 -> {
                    // Elapsed time counts from the enqueue time, not from this call. For example,
                    // with enqueue at 1000 and a timeout of 300, a check at 1301 throws 10003.
                    if (currentTimeSeconds() - enqueuedAtSeconds > timeoutSeconds) {
                        throw FaceFusionServiceException(10003, "make timeout")
                    }
                    delay(5000)
                }
                5 -> {
                    throw FaceFusionServiceException(result.code, result.message)
                }
                7 -> {
                    // A status of 7 that comes without output is treated as an error with code
                    // 10004.
                    val output = result.data.videoFaceFusionOutput
                        ?: throw FaceFusionServiceException(10004, result.message)
                    collector.emit(output)
                    return
                }
                else -> {
                    if (currentTimeSeconds() - enqueuedAtSeconds > timeoutSeconds) {
                        throw FaceFusionServiceException(10003, "make timeout")
                    }
                    delay(5000)
                }
            }
        } else {
            when (result.code) {
                10902101, 10902103 -> {
                    if (currentTimeSeconds() - enqueuedAtSeconds > timeoutSeconds) {
                        throw FaceFusionServiceException(10003, "make timeout")
                    }
                    delay(5000)
                }
                else -> {
                    throw FaceFusionServiceException(result.code, result.message)
                }
            }
        }
    }
}
