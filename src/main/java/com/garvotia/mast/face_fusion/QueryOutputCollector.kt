/*
 * Finishes the query phase for each emitted output. It sets progress to 50, just past the 49 cap
 * used while polling and where download progress starts. It then notifies the output callback,
 * clears the pending query and records the cloud duration before starting the download.
 */
package com.garvotia.mast.face_fusion

import com.dordeno.vivashow.kotlinext.logError
import com.garvotia.mast.bean.FaceProgressBean
import com.garvotia.mast.bean.VideoFaceFusionOutput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class QueryOutputCollector(
    private val scope: CoroutineScope,
    private val helper: FaceFusionHelper,
) : FlowCollector<VideoFaceFusionOutput> {
    override suspend fun emit(value: VideoFaceFusionOutput) {
        "queryFaceFusionService：onSuccess".logError(scope.javaClass.name)
        helper.progressFlow.value = FaceProgressBean(50, null, false)
        helper.outputCallback?.onSuccess(value)
        helper.queryContent = null
        // Integer division truncates, so 12,900 ms elapsed is stored as 12.
        helper.cloudDuration = (System.currentTimeMillis() - helper.startTime) / 1000
        helper.setTaskId(value.videoUrl)
        helper.downloadVideo(value)
    }
}
