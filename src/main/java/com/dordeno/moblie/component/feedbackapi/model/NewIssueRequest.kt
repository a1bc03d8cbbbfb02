/*
 * Request body for opening a new issue: init sets the digest, VIP flag and issue type, and callers
 * fill the app, device, locale and version fields afterwards.
 */
package com.dordeno.moblie.component.feedbackapi.model

import androidx.annotation.Keep

@Keep
class NewIssueRequest(duiddigest: String, isVip: Int, issueTypeId: Int) {
    var appKey: String = ""
    var auid: Long? = null
    var channel: String = "" // app-channel
    var countryCode: String = ""
    var deviceType: String = ""
    var duiddigest: String = ""
    var isVip = 0
    var issueTypeId = 0
    var sysVer: String = ""
    var appVersion: String = ""    // APP版本

    var lang: String = ""

    init {
        this.duiddigest = duiddigest
        this.isVip = isVip
        this.issueTypeId = issueTypeId
    }
}
