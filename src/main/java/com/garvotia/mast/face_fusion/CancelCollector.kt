/*
 * Handles each result of the cancel request as it is collected. A null result is ignored. A result
 * with code 200 and the success flag turns the helper's loading flag on and reports the cancel.
 * Any other result is only logged, tagged with the scope's class name.
 */
package com.garvotia.mast.face_fusion

import com.dordeno.vivashow.kotlinext.logError
import com.garvotia.mast.bean.FaceFusionCancelResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class CancelCollector(
    private val helper: FaceFusionHelper,
    private val scope: CoroutineScope
) : FlowCollector<FaceFusionCancelResult?> {
    override suspend fun emit(value: FaceFusionCancelResult?) {
        handleResult(value)
    }

    private suspend fun handleResult(result: FaceFusionCancelResult?) {
        when {
            result == null -> Unit
            // Both checks must pass, so a 200 response whose success flag is false still falls to
            // the failure log.
            result.code == 200 && result.success -> {
                helper.loadingFlow.value = true
                "cancelFaceFusionService success".logError(scope::class.java.name)
                helper.reportCancel()
            }
            else -> {
                "cancelFaceFusionService failed $result".logError(scope::class.java.name)
            }
        }
    }
}
