/*
 * Holds an upload's progress and its state, which is one of the four STATE_ constants and starts
 * at STATE_NONE.
 */
package com.dordeno.moblie.component.feedback.detail.upload

import androidx.annotation.Keep

@Keep
class UploadStateInfo {

    var stateFlag: Int = STATE_NONE
    var progress: Int = 0

    companion object {
        const val STATE_NONE = 0
        const val STATE_UPLOADING = 1
        const val STATE_DONE = 2
        const val STATE_FAILED = 3
    }

}
