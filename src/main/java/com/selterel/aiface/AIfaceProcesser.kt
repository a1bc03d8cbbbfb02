/*
 * Uploads a local file to Tencent COS in two stages. fetchUploadData asks OssUploader for upload
 * details (region, temporary keys, bucket, object path, public URL) and blocks until that request
 * ends. uploadFile then builds a COS object from those details through createCosService and sends
 * the file, reporting progress as a percent. The single shared instance keeps the accessUrl of the
 * last fetch.
 */
package com.selterel.aiface

import com.dordeno.mobile.platform.oss.model.OSSUploadResponse
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.ktx.cosBucket
import com.tencent.cos.xml.ktx.cosObject
import com.tencent.cos.xml.ktx.cosService
import com.tencent.cos.xml.model.CosXmlResult
import com.tencent.cos.xml.transfer.TransferState
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import com.tencent.qcloud.core.http.HttpConfiguration
import io.reactivex.disposables.Disposable
import app.crash.FileUtils2
import app.crash.Md5Utils
import app.oss.OssUploader
import rx.ReactiveObserver
import appcontext.AppContextHolder
import org.json.JSONObject
import java.io.File
import java.util.concurrent.CountDownLatch

class AIfaceProcesser {
    companion object {
        /**
         * Created lazily on first access through the nested Holder object, so every caller shares
         * one instance and its accessUrl.
         */
        val instance: AIfaceProcesser = Holder.instance

        /** The text of a COS transfer state, for the upload's state callback. */
        @JvmStatic
        fun logTransferState(state: TransferState): Any = state.toString()

        private object Holder {
            val instance = AIfaceProcesser()
        }
    }

    /**
     * Stays empty until an upload info request delivers a response, then holds that response's
     * public URL until the next one.
     */
    var accessUrl = ""

    /**
     * Builds a COS client over HTTPS with acceleration on. Its session credentials start at the
     * offset-adjusted device time and end 3000 past it. A null data leaves region and keys null.
     */
    fun createCosService(data: OSSUploadResponse.Data?): CosXmlService = cosService(AppContextHolder.getContext()) {
        configuration {
            setRegion(data?.region)
            isHttps(true)
            setAccelerate(true)
        }
        credentialProvider {
            lifecycleCredentialProvider {
                SessionQCloudCredentials(
                    data?.accessKey,
                    data?.accessSecret,
                    data?.securityToken,
                    HttpConfiguration.getDeviceTimeWithOffset(),
                    HttpConfiguration.getDeviceTimeWithOffset() + 3000
                )
            }
        }
    }

    fun fetchUploadData(path: String): OSSUploadResponse.Data? {
        var data: OSSUploadResponse.Data? = null
        // Released by onError or onComplete, so the caller waits for the request to end either
        // way.
        val countDown = CountDownLatch(1)

        val json = JSONObject().apply {
            val fileName = File(path).name
            // The uploaded name replaces the local name with its MD5 and keeps the extension, so
            // photo.jpg becomes <md5>.jpg.
            val fileMd5 = Md5Utils.md5String(fileName)
            val suffix = FileUtils2.getFileExtension(fileName)
            put("fileName", "$fileMd5.$suffix")
            put("type", 1)
            put("dirSceneType", 50)
        }
        OssUploader.upload(json).subscribe(object :
            ReactiveObserver<OSSUploadResponse> {
            override fun onNext(ossUploadResponse: OSSUploadResponse) {
                data = ossUploadResponse.data
                accessUrl = ossUploadResponse.data.accessUrl
            }

            // Only the stack trace is printed. data keeps whatever onNext stored, so an error
            // before any response yields null.
            override fun onError(e: Throwable) {
                e.printStackTrace()
                countDown.countDown()
            }

            override fun onComplete() {
                countDown.countDown()
            }

            override fun onSubscribe(d: Disposable) {

            }
        })

        // Blocks until the upload info request has finished.
        countDown.await()
        return data
    }

    interface ProgressListener {
        fun onProgress(percent: Int)
    }

    suspend fun uploadFile(path: String, listener: ProgressListener): CosXmlResult? {
        // Returns null without contacting COS when no upload details arrived.
        val data = fetchUploadData(path) ?: return null

        val cosObject = cosObject {
            bucket = cosBucket {
                service = createCosService(data)
                name = data?.bucket
            }
            key = data?.filePath
        }

        return try {
            // The percent is an integer: 512 of 2048 bytes gives 51200 / 2048 = 25. Any exception
            // from the upload is printed and turned into a null result.
            cosObject.upload(File(path), progress = { progress: Long, total: Long ->
                val pct = (progress * 100 / total).toInt()
                listener?.onProgress(pct)
            }, state = { state ->
                state.toString()
            })
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}
