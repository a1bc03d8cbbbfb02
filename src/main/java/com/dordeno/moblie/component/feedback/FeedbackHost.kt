/*
 * Contract through which the host app gives the feedback component its user id, draft files,
 * navigation targets, upload, logging switch and event reporting.
 */
package com.dordeno.moblie.component.feedback

import android.app.Activity
import android.content.Context

import app.media2.UploadListener

import com.dordeno.moblie.component.feedback.detail.upload.DraftFileInfo

import java.util.HashMap

interface FeedbackHost {
    val draftFiles: List<DraftFileInfo>

    val userId: String?

    fun requireLogin(callback: () -> Unit) {
        callback.invoke()
    }

    fun openFeedbackList(context: Context)
    fun openFaqPage(context: Context)

    fun uploadFeedback(title: String, desc: String, listener: UploadListener)
    fun setLogEnabled(enabled: Boolean)
    fun onEvent(event: String, params: HashMap<String, String>?)
    fun openFeedbackPage(activity: Activity, source: String)
}
