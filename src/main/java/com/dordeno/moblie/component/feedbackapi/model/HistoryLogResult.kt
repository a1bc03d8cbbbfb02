/*
 * Holds a BaseResponse whose data wraps a chat-log list together with the issue's type, state and
 * completion reason.
 */
package com.dordeno.moblie.component.feedbackapi.model

import androidx.annotation.Keep
import com.dordeno.mobile.platform.httpcore.BaseResponse

@Keep
class HistoryLogResult : BaseResponse() {
    var data = ChatLogResult()

    @Keep
    class ChatLogResult {
        // 聊天记录列表
        var chatLogList: MutableList<HistoryLogInfo> = mutableListOf()
        var type: Int = 0
        // Starts at 2, not 0, when nothing assigns it.
        var issueState: Int = 2
        var completeReason: Int = 0
    }

    @Keep
    class HistoryLogInfo {
        var id:Long = 0
        var issueReportId:Long = 0     // 上报记录id
        var chatLogType: Int = 0
        var content: String = "" // 聊天内容
        var type: Int = 0
        var gmtCreate: Long = 0
    }
}
