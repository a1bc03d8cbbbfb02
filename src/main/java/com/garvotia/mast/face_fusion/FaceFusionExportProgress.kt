package com.garvotia.mast.face_fusion

import com.google.android.exoplayer2.audio.c0_2
import com.garvotia.mast.bean.FaceProgressBean

/**
 * Replaces the current progress value, with no estimated time and success false.
 */
internal fun FaceFusionHelper.reportExportProgress(progress: Int) {
    progressFlow.value = FaceProgressBean(c0_2.a(progress, 30, 100, 70), null, false)
}
