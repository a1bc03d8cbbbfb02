/*
 * Response model wrapping a nested issue record whose id and type both start at -1.
 */
package com.dordeno.moblie.component.feedbackapi.model

import androidx.annotation.Keep
import com.dordeno.mobile.platform.httpcore.BaseResponse

@Keep
class NewIssueResult : BaseResponse() {
    var data = NewIssueInfo()

    @Keep
    class NewIssueInfo {
        var issueId = -1L
        var type = -1
    }
}
