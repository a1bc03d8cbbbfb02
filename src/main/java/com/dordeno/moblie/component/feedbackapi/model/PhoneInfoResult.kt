/*
 * Response model whose only added payload is a string, empty until set.
 */
package com.dordeno.moblie.component.feedbackapi.model

import androidx.annotation.Keep
import com.dordeno.mobile.platform.httpcore.BaseResponse

@Keep
class PhoneInfoResult : BaseResponse() {
    var data = "";
}
