/*
 * Response model holding a list of question records, each with id, title and type, starting empty.
 */
package com.dordeno.moblie.component.feedbackapi.model

import androidx.annotation.Keep
import com.dordeno.mobile.platform.httpcore.BaseResponse

@Keep
class QuestionResult : BaseResponse() {
    var data: List<QuestionInfo> = ArrayList()

    @Keep
    class QuestionInfo {
        var id = 0
        var title: String = ""
        var type = 0
    }
}
