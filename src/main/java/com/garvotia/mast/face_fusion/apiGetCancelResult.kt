/*
 * Sends a cancel request for a business id to the cancel make endpoint, together with the user
 * type from resolveUserType, and returns the parsed result.
 */
package com.garvotia.mast.face_fusion

import api.FaceFusionApi
import com.dordeno.vivashow.kotlinext.toJson
import com.garvotia.mast.bean.FaceFusionCancelContent
import com.garvotia.mast.bean.FaceFusionCancelResult
import http.core.HttpCore
import http.core.JsonRequestFactory
import org.json.JSONObject

/**
 * Calls the cancel endpoint for the given businessId.
 */
internal suspend fun FaceFusionHelper.apiGetCancelResult(businessId: String): FaceFusionCancelResult {
    val cancelRequest = FaceFusionCancelContent(businessId, resolveUserType())
    // If toJson returns null, the empty string is passed on, and the JSONObject constructor
    // rejects it with a JSONException.
    val json = JSONObject(cancelRequest.toJson() ?: "")
    // blockingGet holds the calling thread until the response arrives and rethrows any request
    // error.
    return HttpCore.createService(
        FaceFusionApi::class.java,
        "/api/rest/cfc/file/out/cancel/make"
    ).cancelMake(
        JsonRequestFactory.createJsonRequestWithExtra("/api/rest/cfc/file/out/cancel/make", json, null)
    ).blockingGet()
}
