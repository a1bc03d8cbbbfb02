/*
 * Receives upload progress percentages and discards them, so no progress is shown.
 */
package com.selterel.vivashow

import com.selterel.aiface.AIfaceProcesser

internal class UploadProgressListener : AIfaceProcesser.ProgressListener {
    override fun onProgress(percent: Int) {
        percent.toString()
    }
}
