/*
 * Wraps the OSS upload component behind a single lazily created instance: initialize passes the
 * application and an optional event listener to OssUpload.initManager, and upload builds an image
 * upload config and starts a token upload under a derived key. Results come back through an
 * error-listener adapter that relays success and failure to the caller's UploadListener.
 */
package com.dordeno.moblie.component.feedback.plugin.fileuploader

import android.app.Application
import com.dordeno.mobile.component.oss.OssUpload
import com.dordeno.mobile.component.oss.UploadConfig
import com.dordeno.moblie.component.feedback.FeedbackCoreSingleton
import listener.EventListener
import callback.UploadErrorListener
import app.media2.UploadListener
import kotlin.LazyThreadSafetyMode

class QvFeedbackFileUploader private constructor() {
    companion object {
        /**
         * SYNCHRONIZED lazy creates the single instance on the first read of instance, even when
         * several threads reach it at once.
         */
        private val instanceHolder = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { QvFeedbackFileUploader() }

        val instance: QvFeedbackFileUploader by instanceHolder
    }

    fun initialize(app: Application, listener: EventListener?) {
        OssUpload.initManager(app, listener)
    }

    /**
     * priority defaults to -1 and is copied unchanged into the upload config as its retry count.
     */
    fun upload(
            filePath: String,
            fileName: String,
            fileUploadListener: UploadListener,
            priority: Int = -1
    ) {
        val config = UploadConfig(
                UploadConfig.Builder().apply {
                    // The builder's fileName receives the full path, while the fileName argument
                    // only shapes the upload key below.
                    this.fileName = filePath
                    isImage = true
                    retryCount = priority
                    errListener = object : UploadErrorListener {

                        override fun onUploadSuccess(key: String?, url: String?) {
                            fileUploadListener.onUploadComplete(key, url)
                        }

                        override fun onUploadFailed(key: String?, errorCode: Int, errorMsg: String?) {
                            fileUploadListener.onUploadFailed(key, errorCode, errorMsg)
                        }

                        override fun onUploadProgress(key: String?, percent: Int) {
                            // Progress is not forwarded to the listener.
                        }
                    }
                }
        )
        // The key is the argument prefixed with "id_", so fileName "log.zip" uploads under
        // "id_log.zip", and two uploads with the same name share a key.
        val key = "id_$fileName"
        OssUpload.uploadWithToken(key, config)

    }
}
