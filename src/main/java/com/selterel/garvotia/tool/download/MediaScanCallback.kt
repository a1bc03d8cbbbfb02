/*
 * Receives HttpCore download events for the four-argument DownloadServiceImpl.downloadFile and
 * passes them to an optional IDownloadListener. On completion it checks that dirPath + fileName
 * exists and asks downloadService.filterMediaScan whether to hand the file to
 * MediaScannerConnection. It then removes the URL's listenerMap entry to compute elapsed
 * milliseconds before it reports success.
 */
package com.selterel.garvotia.tool.download

import appcontext.AppContextHolder
import com.lorlavia.mobile.common.service.download.IDownloadListener
import app.crash.FileUtils2
import download.DownloadError
import download.DownloadListener
import app.log.Logger
import android.media.MediaScannerConnection

class MediaScanCallback(
    private val listener: IDownloadListener?,
    private val url: String,
    private val dirPath: String,
    private val fileName: String,
    private val downloadService: DownloadServiceImpl
) : DownloadListener {

    override fun onError(error: DownloadError?) {
        // HttpCore failures are reported with code 0, which differs from the -1 used when the
        // finished file is missing.
        listener?.onDownloadFailed(url, 0, error?.errorDetail)
    }


    override fun onComplete() {
        // dirPath must end with a separator for this concatenation to form a valid path.
        val localSavePath = dirPath + fileName
        if (FileUtils2.isFileExists(localSavePath)) {
            if (downloadService.filterMediaScan(localSavePath)) {
                MediaScannerConnection.scanFile(AppContextHolder.getContext(), arrayOf(localSavePath), null, null)
            }
            if (listener != null) {
                val downPath = url
                val currentTimeStamp = System.currentTimeMillis()

                val diffTimeStamp : Long
                // Elapsed time runs from the moment DownloadServiceImpl stored the entry for this
                // URL.
                if (downloadService.listenerMap.containsKey(url)) {
                    val indexOf: DownloadServiceImpl.ListenerEntry? =
                        downloadService.listenerMap.remove(url)
                    diffTimeStamp = indexOf!!.timestamp
                } else {
                    diffTimeStamp = 0
                }
                listener.onDownloadComplete(
                    downPath, downPath,
                    dirPath + fileName, currentTimeStamp - diffTimeStamp
                )
            }

        } else {
            if (listener != null) {
                listener.onDownloadFailed(url, -1, "not file")
            }
        }
    }

    override fun onProgress(soFarBytes: Long, totalBytes: Long) {
        Logger.d(
            "DownloadServiceImpl",
            "download pending soFarBytes:$soFarBytes totalBytes:$totalBytes"
        )
        // Zero or unknown totals skip the update so there is no division by zero; 512 of 2048
        // bytes reports 25.
        if (totalBytes > 0) {
            listener?.onDownloadProgress(url, ((soFarBytes.toFloat() / totalBytes) * 100).toLong())
        }
    }


}
