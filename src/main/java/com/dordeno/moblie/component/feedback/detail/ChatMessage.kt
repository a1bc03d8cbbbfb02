/*
 * Holds one entry of the feedback chat as a mutable record that the list adapter renders. Other
 * code reads and changes its fields: ResolvePresenter reads resolved and issueId and sets solved
 * and status, and InputPresenter checks resolved and closed.
 */
package com.dordeno.moblie.component.feedback.detail

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.dordeno.moblie.component.feedback.detail.upload.UploadStateInfo

class ChatMessage(var type: Int) : MultiItemEntity {
    /**
     * This is read from type on every access, so reassigning type changes which view type the
     * adapter picks.
     */
    override val itemType: Int
        get() = type
    var content: String = ""
    var reply: String = ""
    var imageUrl: String = ""
    var timestamp: Long = 0
    var solved: Boolean = false
    var resolved: Boolean = false
    var closed: Boolean = false
    var messageId: Long = 0L
    var issueId: Long = 0L
    var status: Int = 0
    var sending: Boolean = false
    var failed: Boolean = false
    var loading: Boolean = false
    var uploadState: UploadStateInfo = UploadStateInfo()
    var uploadProgress: Int = 0
    /** Whether the answer under this question offers the FAQ suggestion. */
    var showSuggestion: Boolean = false

    companion object {
        const val TYPE_TEXT = 0
        const val TYPE_IMAGE = 1
    }
}
