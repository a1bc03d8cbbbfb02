/*
 * Response model whose nested record carries one boolean, isNew, which starts false.
 */
package com.dordeno.moblie.component.feedbackapi.model

import androidx.annotation.Keep
import com.dordeno.mobile.platform.httpcore.BaseResponse

@Keep
class NewMessageStateResult : BaseResponse() {
    var data = NewMessageStateInfo()

    @Keep
    class NewMessageStateInfo {
        var isNew = false
    }
}
