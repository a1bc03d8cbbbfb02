/*
 * Holds a BaseResponse whose data is a list of FAQInfo entries, each carrying title, detail and
 * URL text, numeric type and id codes, version and display limits, timestamps and region, language
 * and model filters.
 */
package com.dordeno.moblie.component.feedbackapi.model

import androidx.annotation.Keep
import com.dordeno.mobile.platform.httpcore.BaseResponse

@Keep
class FAQResult : BaseResponse() {
    /**
     * Defaults to an empty list, so an instance built without data still iterates as empty.
     */
    var data: MutableList<FAQInfo> = mutableListOf()

    @Keep
    class FAQInfo {
        var appMinVerCode: Int = 0
        var channel: String = ""
        var configDetail: String = ""
        var configId: Long = 0
        var configTitle: String = ""
        var configType: Int = 0
        var configUrl: String = ""
        var controlMax: Int = 0
        var controlMin: Int = 0
        var displayCount: Int = 0
        var eventCode: Int = 0
        var eventContent: String = ""
        var expireTime: Long = 0
        var extendInfo: String = ""
        var infoType: Int = 0
        var isAbTest: Int = 0
        var publishTime: Long = 0
        var vcmConfigId: Int = 0
        var viewType: Int = 0
        var country: String = ""
        var lang: String = ""
        var modelCode: String = ""
    }
}
