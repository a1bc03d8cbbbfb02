/*
 * Turns each upload result into progress and a follow-up query. It shows queue progress from the
 * server's time estimate, then asks the helper to query the task by its task id, business id and
 * template code.
 */
package com.garvotia.mast.face_fusion

import com.lorlavia.mobile.tools.service.template.VidTemplate
import com.garvotia.mast.bean.FaceFusionQueryContent
import com.garvotia.mast.bean.FaceFusionUploadResult
import com.garvotia.mast.bean.FaceProgressBean
import kotlinx.coroutines.flow.FlowCollector

internal class UploadCollector(
    private val helper: FaceFusionHelper,
    private val template: VidTemplate
) : FlowCollector<FaceFusionUploadResult> {
    override suspend fun emit(value: FaceFusionUploadResult) {
        handleUpload(value)
    }

    private fun handleUpload(result: FaceFusionUploadResult) {
        // A result without data is dropped, with no progress update and no query.
        val data = result.data ?: return
        val success = helper.isSuccessResult(result)
        // The bar is set to 20 and flagged as in the queue before the branch, so both outcomes
        // show the server's estimated wait.
        helper.progressFlow.value = FaceProgressBean(progress = 20, waitCount = data.serverEsTimatedProcessTime, isInMakeQueue = true)
        if (success) {
            // The query content is built here but not kept
            FaceFusionQueryContent(
                userState = helper.resolveUserType(),
                taskId = data.taskId,
                businessId = data.businessId,
                serverEsTimatedProcessTime = data.serverEsTimatedProcessTime,
                imageUri = helper.mRequestModel.imageFileUri
            )
            // Both branches send the same query; only the success path builds the query content
            // first.
            helper.queryResult(
                taskId = data.taskId,
                businessId = data.businessId,
                templateCode = template.templateCode,
                statisticsData = helper.statistics
            )
        } else {
            helper.queryResult(
                taskId = data.taskId,
                businessId = data.businessId,
                templateCode = template.templateCode,
                statisticsData = helper.statistics
            )
        }
    }
}
