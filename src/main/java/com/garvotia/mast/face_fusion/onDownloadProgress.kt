/*
 * Maps download progress onto the shared progress value from 50 up, so a download progress of 100
 * gives 70.
 */
package com.garvotia.mast.face_fusion

import com.garvotia.mast.bean.FaceProgressBean

internal fun FaceFusionHelper.onDownloadProgress(progress: Long) {
    progressFlow.value = FaceProgressBean((progress / 5).toInt() + 50, null, false)
}
