package com.dordeno.moblie.component.feedback.plugin.fileuploader

import android.app.Application
import com.dordeno.mobile.component.oss.AdConfigManager
import com.dordeno.mobile.component.oss.OssUpload
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import listener.EventListener
import ossupload.UploadErrorListener
import app.media2.UploadListener
import kotlin.LazyThreadSafetyMode

/**
 * Process-wide singleton, reachable only through instance.
 */
class QvFeedbackFileUploader private constructor() {
    companion object {
        /**
         * The SYNCHRONIZED lazy builds the instance on first access, so threads that race on that
         * first call get the same object.
         */
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { QvFeedbackFileUploader() }

        val instance: QvFeedbackFileUploader by instanceHolder
    }

    /**
     * Call this before upload, because upload hands every request to OssUpload.
     */
    fun initialize(app: Application, listener: EventListener?) {
        OssUpload.initManager(app, listener)
    }

    /**
     * priority defaults to -1 and is copied unchanged into the upload config.
     */
    fun upload(
            filePath: String,
            fileName: String,
            fileUploadListener: UploadListener,
            priority: Int = -1
    ) {
        // Country is read from the core service info on every call, not cached here.
        val serviceInfo = FeedbackCoreSingleton.instance.serviceInfo

        val config = AdConfigManager(
                AdConfigManager.SubtitleCallback().apply {
                    this.filePath = filePath
                    isUploadEnabled = true
                    country = serviceInfo.country
                    this.priority = priority
                    // Success and failure go to fileUploadListener, and progress callbacks are
                    // dropped.
                    uploadErrorListener = object : UploadErrorListener {

                        override fun onSuccess(key: String?, url: String?) {
                            fileUploadListener.onUploadComplete(key, url)
                        }

                        override fun onFailure(message: String?, what: Int, fbkLogCode: String?) {
                            fileUploadListener.onUploadFailed(message, what, fbkLogCode)
                        }

                        override fun onUploadProgress(key: String?, progress: Int) {
                            // Progress is not forwarded to the listener.
                        }
                    }
                }
        )
        // The key is the file name prefixed with "id_", so "log.zip" becomes "id_log.zip" and
        // equal names give equal keys.
        val key = "id_$fileName"
        OssUpload.uploadWithToken(key, config)

    }
}
