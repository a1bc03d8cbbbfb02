/*
 * Implements the query callback with empty bodies that ignore success, request and error events,
 * for callers needing no notifications.
 */
package com.garvotia.mast.face_fusion

import com.garvotia.mast.bean.FaceFusionQueryContent
import com.garvotia.mast.bean.VideoFaceFusionOutput

class EmptyFaceFusionCallback : FaceFusionQueryCallback<VideoFaceFusionOutput> {
    override fun onSuccess(data: VideoFaceFusionOutput) {}
    override fun onRequest(faceFusionQueryContent: FaceFusionQueryContent) {}
    override fun onError(code: Int, message: String) {}
}
