package app.media2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.OpenableColumns
import com.dordeno.mobile.platform.httpcore.BaseResponse
import com.dordeno.moblie.component.feedback.detail.ChatMessage
import com.dordeno.moblie.component.feedback.detail.FeedbackChatPresenter
import com.dordeno.moblie.component.feedback.detail.upload.UploadStateInfo
import com.dordeno.moblie.component.feedback.plugin.fileuploader.QvFeedbackFileUploader
import feedback.FeedbackApi2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import reactive.AdResponseObserver
import java.io.File

/**
 * Sends the media messages of the support chat. A picked photo or video, or a draft file, is
 * uploaded through QvFeedbackFileUploader; its address is then posted as a chat log of the item's
 * issue: type 1 is the image URL, type 2 JSON with imageUrl and videoUrl, type 4 JSON with
 * imageUrl and fileUrl. The item's upload state and failed flag follow the upload, and the list is
 * redrawn on each change.
 */
class FeedbackChatSender(private val dataCenter: FeedbackChatPresenter) {

    companion object {
        /** The request code the chat page picks photos and videos with. */
        const val REQUEST_PICK_MEDIA = 1111
    }

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Takes the result of the photo or video picker; returns false for any other request. The
     * picked file is copied into the cache, shown as a new message and uploaded.
     */
    fun onMediaPicked(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_PICK_MEDIA) return false
        val uri = data?.data
        if (resultCode != Activity.RESULT_OK || uri == null) return true
        val path = copyToCache(activity, uri) ?: return true
        val isVideo = activity.contentResolver.getType(uri)?.startsWith("video") == true
        if (isVideo) {
            val item = dataCenter.addCoverVideoMessage(path, path) ?: return true
            uploadImageMessage(path, path, item)
        } else {
            val item = dataCenter.addCoverVideoMessage(path, null) ?: return true
            uploadImageMessage(path, null, item)
        }
        return true
    }

    /**
     * A photo (no originUrl) or a video: the cover and, for a video, the video file are uploaded,
     * then posted as chat log type 1 or 2.
     */
    fun uploadImageMessage(previewUrl: String, originUrl: String?, item: ChatMessage) {
        markUploading(item)
        upload(item, previewUrl) { coverUrl ->
            if (originUrl == null) {
                post(item, 1, coverUrl)
            } else {
                upload(item, originUrl) { videoUrl ->
                    val content = JSONObject()
                    content.put("imageUrl", coverUrl)
                    content.put("videoUrl", videoUrl)
                    post(item, 2, content.toString())
                }
            }
        }
    }

    /**
     * A file (a draft video of the app): the file is uploaded and posted as chat log type 4 with
     * its cover.
     */
    fun uploadVideoMessage(previewUrl: String, fileUrl: String, item: ChatMessage) {
        markUploading(item)
        upload(item, fileUrl) { remoteUrl ->
            val content = JSONObject()
            content.put("imageUrl", previewUrl)
            content.put("fileUrl", remoteUrl)
            post(item, 4, content.toString())
        }
    }

    private fun markUploading(item: ChatMessage) {
        item.failed = false
        item.uploadState.stateFlag = UploadStateInfo.STATE_UPLOADING
        dataCenter.callback.clear()
    }

    private fun markDone(item: ChatMessage, failed: Boolean) {
        item.failed = failed
        item.uploadState.stateFlag =
            if (failed) UploadStateInfo.STATE_FAILED else UploadStateInfo.STATE_DONE
        dataCenter.callback.clear()
    }

    /** Uploads a local file; a remote address is passed on as it is. Results arrive on the main thread. */
    private fun upload(item: ChatMessage, path: String, onDone: (String) -> Unit) {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            onDone(path)
            return
        }
        QvFeedbackFileUploader.instance.upload(path, File(path).name, object : UploadListener {
            override fun onUploadComplete(taskId: String?, data: String?) {
                mainHandler.post {
                    if (data.isNullOrEmpty()) markDone(item, true) else onDone(data)
                }
            }

            override fun onUploadFailed(taskId: String?, errorCode: Int, errorMsg: String?) {
                mainHandler.post { markDone(item, true) }
            }

            override fun onUploadProgress(taskId: String?, progress: Int) {
            }
        })
    }

    private fun post(item: ChatMessage, chatLogType: Int, content: String) {
        val params = JSONObject()
        params.put("issueReportId", item.issueId)
        params.put("content", content)
        params.put("chatLogType", chatLogType)
        FeedbackApi2.submitFeedback(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : AdResponseObserver<BaseResponse> {
                override fun onSuccess(t: BaseResponse) {
                    markDone(item, !t.success)
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    markDone(item, true)
                }
            })
    }

    /** Copies the picked content into the cache so it can be uploaded as a file; null when it can't be read. */
    private fun copyToCache(context: Context, uri: Uri): String? {
        return try {
            var name = "fbk_" + System.currentTimeMillis()
            context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
                if (it.moveToFirst() && !it.isNull(0)) name = File(it.getString(0)).name
            }
            val dir = File(context.cacheDir, "feedback")
            dir.mkdirs()
            val file = File(dir, name)
            context.contentResolver.openInputStream(uri)?.use { input ->
                file.outputStream().use { input.copyTo(it) }
            } ?: return null
            file.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
