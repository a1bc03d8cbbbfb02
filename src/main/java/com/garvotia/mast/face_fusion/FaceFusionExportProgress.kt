/*
 * Places export progress in the last stretch of the shared progress bar.
 */
package com.garvotia.mast.face_fusion

import com.garvotia.mast.bean.FaceProgressBean

internal fun FaceFusionHelper.reportExportProgress(progress: Int) {
    // Maps 0–100 onto 70–100 with integer division, so 50 gives 50*30/100+70 = 85.
    progressFlow.value = FaceProgressBean(progress * 30 / 100 + 70, null, false)
}
