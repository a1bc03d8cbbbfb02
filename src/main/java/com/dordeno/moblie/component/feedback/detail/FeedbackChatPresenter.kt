/*
 * Runs a feedback chat screen: it pages chat history from FeedbackApi2, turns log entries into
 * ChatMessage items, and posts new issues, follow-up text and media items, reporting everything
 * through FeedbackDetailView. Items are kept newest first, so new local messages go to index 0 and
 * older pages are appended at the end. latestItem is the newest message of the open issue. The add
 * and follow-up methods copy its issueId and return early while it is null, which lasts until a
 * first page loads an open issue or submitNewIssue runs. The constructor starts that first load at
 * once.
 */
package com.dordeno.moblie.component.feedback.detail

import android.os.Build
import android.text.TextUtils

import reactive.AdResponseObserver

import com.dordeno.mobile.platform.httpcore.BaseResponse
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import com.dordeno.moblie.component.feedbackapi.model.HistoryLogResult
import com.dordeno.moblie.component.feedbackapi.model.NewIssueRequest
import com.dordeno.moblie.component.feedbackapi.model.NewIssueResult

import app.util.TimeFormatter

import io.reactivex.android.schedulers.AndroidSchedulers

import feedback.FeedbackApi2

import io.reactivex.functions.Function

import io.reactivex.disposables.Disposable

import io.reactivex.schedulers.Schedulers

import org.json.JSONObject

class FeedbackChatPresenter(dataCallback: FeedbackDetailView) {

    private val pageSize = "20"
    /**
     * Last page requested; loadNextPage asks for the one after it.
     */
    private var pageNo = 1
    /**
     * Null when the latest issue is closed or not yet known; reset and a failed submitNewIssue
     * also clear it.
     */
    var latestItem: ChatMessage? = null
        private set
    /**
     * Full list handed to the view, newest first. It stays null until the first page succeeds, so
     * the add methods skip it before then.
     */
    private var items: MutableList<ChatMessage>? = null
    var callback: FeedbackDetailView = dataCallback

    /**
     * Loads page 1 as a refresh, so a failure is shown through showError.
     */
    init {
        loadPage(1, true)
    }

    /**
     * Only index 0 can be sending, and only when it has itemType 0, the issue is unsolved and the
     * item is not closed; every other item is cleared. For example, an unsolved list whose newest
     * item has itemType 1 gets no sending item.
     */
    private fun markFirstItems(data: List<ChatMessage>, solved: Boolean) {
        data.forEachIndexed { index, chatMessage ->
            chatMessage.sending =
                index == 0 && chatMessage.itemType == 0 && !solved && !chatMessage.closed
        }
    }

    /**
     * Builds a local file message and makes no request; the item is returned to the caller.
     * uploadProgress 4 matches chatLogType 4, whose JSON content buildItems reads imageUrl back
     * from. Returns null when latestItem is null.
     */
    fun addImageFileMessage(coverUrl: String, fileUrl: String): ChatMessage? {
        val lastItem = latestItem ?: return null
        val item = ChatMessage(0)
        JSONObject().apply {
            put("imageUrl", coverUrl)
            put("fileUrl", fileUrl)
        }.run {
            item.content = this.toString()
        }
        item.imageUrl = coverUrl
        item.reply = fileUrl
        item.uploadProgress = 4
        item.timestamp = System.currentTimeMillis()
        item.closed = false
        item.issueId = lastItem.issueId
        // loading is true unless TimeFormatter.isSameMinute puts both timestamps in one minute.
        item.loading = !TimeFormatter.isSameMinute(lastItem.timestamp, item.timestamp)
        item.showSuggestion = false
        item.sending = true
        // The previous newest item loses its sending flag, and the view redraws position 0 before
        // the new item is appended.
        lastItem.sending = false
        items?.let {
            if (it.isNotEmpty()) {
                it[0].sending = false
            }
        }
        callback.updateItem(0, lastItem)
        latestItem = item
        callback.appendItem(item)
        items?.add(0, item)
        return item
    }

    fun submitNewIssue(question: String, suggestSwitch: Int, issueCode: Int) {

        // The question is shown at once and becomes latestItem before the request goes out.
        val item = ChatMessage(0)
        item.content = question
        item.timestamp = System.currentTimeMillis()
        // issueId is left unset here. It is filled from the response once the issue is created.
        item.closed = true
        item.sending = false
        item.showSuggestion = suggestSwitch == 1
        item.loading = true

        latestItem = item
        callback.appendItem(item)
        items?.add(0, item)

        // serviceInfo supplies the token, the login flag and the device fields of the request, and
        // later the referrer and the issue codes.
        val serviceInfo = FeedbackCoreSingleton.instanceLazy.serviceInfo

        NewIssueRequest(
            serviceInfo.accessToken ?: "",
            if (serviceInfo.loggedIn) 1 else 0,
            issueCode
        ).apply {
            sysVer = Build.VERSION.RELEASE
            deviceType = "${Build.BRAND ?: "Unknow"} ${Build.MODEL}"
            channel = serviceInfo.userId ?: ""
            appVersion = serviceInfo.deviceId ?: ""
            auid = serviceInfo.timestamp
            appKey = serviceInfo.deviceInfo.toString()
            countryCode = serviceInfo.country
            lang = serviceInfo.language
        }.run {
            FeedbackApi2.createIssue(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AdResponseObserver<NewIssueResult> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        item.failed = true
                        // No issue exists, so nothing may be posted under this item.
                        if (latestItem === item) latestItem = null
                        callback.showError(e.message)
                    }

                    override fun onSuccess(data: NewIssueResult) {
                        // An issueId that is already positive is kept. A response with success
                        // false changes nothing.
                        if (data.success && item.issueId <= 0) item.issueId = data.data.issueId
                        // For issue codes listed in serviceInfo.codes, a non-empty referrer is
                        // posted once as a follow-up in the new issue and then cleared.
                        if (data.success && serviceInfo.codes?.contains(issueCode) == true) {
                            serviceInfo.referrer?.let {
                                if (it.isNotEmpty()) {
                                    // latestItem may be a newer item than this one. It gets the
                                    // new issueId so that sendFollowUpMessage posts under it.
                                    latestItem?.apply {
                                        if (issueId <= 0) issueId = data.data.issueId
                                    }
                                    sendFollowUpMessage(it)
                                    serviceInfo.referrer = null
                                }
                            }
                        }
                    }
                })
        }
    }

    /**
     * With no videoUrl the item is a plain image: uploadProgress 1, and the content is the cover
     * URL. Otherwise the content is JSON holding both URLs and uploadProgress is 2. These are the
     * same shapes buildItems parses for chatLogType 1 and 2. Returns null when latestItem is null.
     */
    fun addCoverVideoMessage(coverUrl: String, videoUrl: String?): ChatMessage? {
        val lastItem = latestItem ?: return null
        val item = ChatMessage(0)
        if (TextUtils.isEmpty(videoUrl)) {
            item.content = coverUrl
            item.imageUrl = coverUrl
            item.uploadProgress = 1
        } else {
            JSONObject().run {
                put("imageUrl", coverUrl)
                put("videoUrl", videoUrl)
                item.content = this.toString()
            }
            item.imageUrl = coverUrl
            // Non-null here because TextUtils.isEmpty returned false.
            item.reply = videoUrl!!
            item.uploadProgress = 2
        }
        item.timestamp = System.currentTimeMillis()
        item.closed = false
        item.issueId = lastItem.issueId
        item.loading = !TimeFormatter.isSameMinute(lastItem.timestamp, item.timestamp)
        item.showSuggestion = false
        item.sending = true
        lastItem.sending = false
        items?.let {
            if (it.isNotEmpty()) {
                it[0].sending = false
            }
        }
        callback.updateItem(0, lastItem)
        latestItem = item
        callback.appendItem(item)
        items?.add(0, item)
        return item
    }

    /**
     * Drops the message silently when latestItem is null or solved. Otherwise the message is shown
     * first and then posted as chatLogType 0 under latestItem's issueId.
     */
    fun sendFollowUpMessage(question: String) {
        val lastItem = latestItem ?: return
        if (lastItem.solved) return
        val item = ChatMessage(0)
        item.content = question
        item.timestamp = System.currentTimeMillis()
        item.loading = !TimeFormatter.isSameMinute(lastItem.timestamp, item.timestamp)
        item.sending = true
        item.issueId = lastItem.issueId

        item.type = 0
        lastItem.sending = false
        items?.let {
            if (it.isNotEmpty()) {
                it[0].sending = false
            }
        }
        callback.updateItem(0, lastItem)
        callback.appendItem(item)
        items?.add(0, item)
        JSONObject().apply {
            put("issueReportId", lastItem.issueId)
            put("content", question)
            put("chatLogType", 0)
        }.run {
            FeedbackApi2.submitFeedback(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AdResponseObserver<BaseResponse> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    // The item stays in the list marked failed so resendItem can post it again.
                    // callback.clear is the same call hideLoading makes.
                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        item.failed = true
                        callback.clear()
                    }

                    override fun onSuccess(data: BaseResponse) {

                    }
                })
        }
    }

    /**
     * After this the add and follow-up methods return early until a page-1 load or submitNewIssue
     * sets latestItem again.
     */
    fun reset() {
        hideLoading()
        latestItem = null
    }

    /**
     * Posts isNew 2 for the issue. The result is not used, so only errors are logged and no switch
     * to the main thread is made.
     */
    private fun fetchIssueDetail(issueId: Long) {
        JSONObject().apply {
            put("isNew", 2)
            put("issueId", issueId)
        }.run {
            FeedbackApi2.updateIssue(this).subscribeOn(Schedulers.io())
                .subscribe(ErrorLogObserver())
        }
    }

    /**
     * Issue states 3 and 4 count as closed; any other value is open.
     */
    private fun isClosedState(state: Int): Boolean {
        return state == 4 || state == 3
    }

    private fun hideLoading() {
        callback.clear()
    }

    /**
     * chatLogList is newest first, so next is the older neighbour. Each entry becomes one item,
     * with itemType 1 for log type 1 and 0 for any other type.
     */
    private fun buildItems(
        chatLogList: MutableList<HistoryLogResult.HistoryLogInfo>,
        issueState: Int,
        completeReason: Int
    ): List<ChatMessage> {

        var feedbackIssueId = 0L
        var feedbackSolved = isClosedState(issueState)
        val buildItems: MutableList<ChatMessage> = ArrayList()
        chatLogList.forEachIndexed { index, data ->
            val current = chatLogList[index]
            val next = if (index == chatLogList.lastIndex) {
                null
            } else {
                chatLogList[index + 1]
            }
            var itemType = if (current.type == 1) {
                1
            } else {
                0
            }
            val item = ChatMessage(itemType)
            item.messageId = data.id
            item.content = data.content
            // Type 1 content is the image URL, and types 2 and 4 carry JSON. Content that fails to
            // parse is logged and leaves the URLs unset.
            when (data.chatLogType) {
                1 -> {
                    item.imageUrl = data.content
                }
                2 -> {
                    try {
                        val jsonObject = JSONObject(data.content)
                        item.reply = jsonObject.optString("videoUrl", "")
                        item.imageUrl = jsonObject.optString("imageUrl", "")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                4 -> {
                    try {
                        val jsonObject = JSONObject(data.content)
                        item.imageUrl = jsonObject.optString("imageUrl", "")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            item.timestamp = data.gmtCreate
            item.issueId = data.issueReportId
            // Storing chatLogType here lets resendItem tell media items from text.
            item.uploadProgress = data.chatLogType

            // The first message of each issue carries whether that issue is finished
            if (feedbackIssueId != data.issueReportId) {
                // Example: entries of issues 9, 9, 5 with issueState 2 give solved false on the
                // first entry and true on the issue-5 entry, because every run that starts after
                // index 0 counts as finished. An issueState of 3 or 4 makes the first entry solved
                // too.
                item.solved = index > 0 || feedbackSolved
                feedbackIssueId = data.issueReportId
                feedbackSolved = index > 0
            }
            if (index == 0 && item.solved) {
                item.status = completeReason
            }
            // An item whose older neighbour belongs to another issue is the oldest of its issue in
            // this page, so it is marked closed.
            next?.let {
                if (it.issueReportId != data.issueReportId) {
                    item.closed = true
                }
            }
            // True for the oldest entry and wherever two neighbours fall in different minutes.
            item.loading = next == null || !TimeFormatter.isSameMinute(
                data.gmtCreate,
                next.gmtCreate
            )
            buildItems.add(item)
        }
        return buildItems
    }

    /**
     * Page 1 is merged with the current list, while later pages append older messages. The whole
     * result is stored in items and passed to setItems.
     */
    fun loadPage(page: Int, refresh: Boolean) {
        // pageNo is set before the request and stepped back if the request fails, so
        // loadNextPage retries a failed page.
        pageNo = page
        JSONObject().apply {
            put("pageSize", pageSize)
            put("pageNo", pageNo.toString())
        }.run {
            FeedbackApi2.getHistoryLog(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(Function {
                    if (!it.success) {
                        throw Exception("requestError")
                    }
                    val buildMessages = mutableListOf<ChatMessage>()
                    val temp = buildItems(it.data.chatLogList, it.data.issueState, it.data.completeReason)
                    if (page > 1 && temp.isEmpty()) {
                        // showEmpty is posted to run later on the main thread. The exception that
                        // follows then rolls pageNo back without showing an error, because later
                        // pages are not refreshes.
                        AndroidSchedulers.mainThread().scheduleDirect {
                            callback.showEmpty()
                        }
                        throw Exception("no more data")
                    }
                    // On page 1 latestItem is reset from the newest entry: null if the issue is
                    // closed, else that entry.
                    if (page == 1) {
                        if (temp.isNotEmpty()) {
                            if (isClosedState(it.data.issueState)) {
                                latestItem = null
                            } else {
                                latestItem = temp[0]
                                // Count user messages of the latest issue, stopping once there are more than one
                                var count = 0
                                var i = 0
                                while (i < temp.size) {
                                    if (temp[i].issueId == latestItem!!.issueId) {
                                        if (temp[i].itemType == 0) count++
                                        if (count <= 1) i++ else break
                                    } else break
                                }
                                // Example: newest entries of one issue with itemTypes 0, 1, 0
                                // reach count 2 and break, so there is no suggestion. Entries with
                                // itemTypes 1, 0 followed by another issue give count 1, so
                                // showSuggestion follows data.type == 1.
                                latestItem!!.showSuggestion = count <= 1 && it.data.type == 1
                            }
                            // fetchIssueDetail runs only when the newest entry has itemType 1.
                            if (temp[0].itemType == 1) {
                                fetchIssueDetail(temp[0].issueId)
                            }
                        }
                        // Merging keeps locally added items, whose messageId is 0, and swaps them
                        // for server copies that have the same content.
                        buildMessages.addAll(
                            ChatListMerger.mergeChatLists(
                                items ?: mutableListOf(),
                                temp
                            )
                        )
                    } else {
                        items?.let { data -> buildMessages.addAll(data) }
                        buildMessages.addAll(temp)
                    }
                    markFirstItems(
                        buildMessages,
                        isClosedState(it.data.issueState)
                    )
                    items = buildMessages
                    return@Function buildMessages
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AdResponseObserver<MutableList<ChatMessage>> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        // This step is skipped when a newer loadPage has already changed pageNo. A
                        // failed page 1 leaves pageNo at 0, so loadNextPage asks for page 1 again
                        // as a non-refresh.
                        if (pageNo == page) pageNo = page - 1
                        if (refresh) callback.showError(e.message)
                    }

                    override fun onSuccess(data: MutableList<ChatMessage>) {
                        callback.setItems(data, refresh)
                    }
                })
        }
    }

    fun loadNextPage() {
        loadPage(pageNo + 1, false)
    }

    /**
     * Media items (uploadProgress 1, 2, 4) are handed back to the view through addItem with no
     * request. Text is posted again with its stored chatLogType.
     */
    fun resendItem(item: ChatMessage) {
        when (item.uploadProgress) {
            2, 1, 4 -> {
                callback.addItem(item)
                return
            }
        }
        JSONObject().apply {
            put("issueReportId", item.issueId)
            put("content", item.content)
            put("chatLogType", item.uploadProgress)
        }.run {
            FeedbackApi2.submitFeedback(this)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : AdResponseObserver<BaseResponse> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                        e.printStackTrace()
                        item.failed = true
                        callback.clear()
                    }

                    override fun onSuccess(data: BaseResponse) {
                        // Success clears the failed mark set by an earlier send.
                        item.failed = false
                        callback.clear()
                    }
                })
        }
    }

    /**
     * Ignores results and only logs errors, for calls whose response is not used.
     */
    private class ErrorLogObserver : AdResponseObserver<BaseResponse> {
        override fun onSubscribe(d: Disposable) {}
        override fun onSuccess(data: BaseResponse) {}
        override fun onError(e: Throwable) {
            e.printStackTrace()
        }
    }
}
