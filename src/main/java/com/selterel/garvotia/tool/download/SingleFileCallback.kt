/*
 * Receives HttpCore download events for the two-argument DownloadServiceImpl.downloadFile, which
 * passes the full target path. It works like MediaScanCallback but skips the media scan. On
 * completion it confirms that filePath exists, removes the URL's listenerMap entry to compute
 * elapsed milliseconds and reports success, or reports code -1 if the file is absent.
 */
package com.selterel.garvotia.tool.download

import com.lorlavia.mobile.common.service.download.IDownloadListener
import app.crash.FileUtils2
import download.DownloadError
import download.DownloadListener
import app.log.Logger

class SingleFileCallback(
    private val listener: IDownloadListener?,
    private val url: String,
    private val filePath: String,
    private val downloadService: DownloadServiceImpl
) : DownloadListener {

    override fun onError(error: DownloadError?) {
        // HttpCore failures are reported with code 0.
        listener?.onDownloadFailed(url, 0, error?.errorDetail)
    }


    override fun onComplete() {
        if (FileUtils2.isFileExists(filePath)) {
            if (listener != null) {
                val currentTimeStamp = System.currentTimeMillis()

                // The entry's timestamp is set when downloadFile registered this URL, and removing
                // it means a later completion for the same URL sees no entry.
                val diffTimeStamp: Long = if (downloadService.listenerMap.containsKey(url)) {
                    val indexOf: DownloadServiceImpl.ListenerEntry? =
                        downloadService.listenerMap.remove(url)
                    indexOf!!.timestamp
                } else {
                    0
                }
                listener.onDownloadComplete(
                    url, url,
                    filePath, currentTimeStamp - diffTimeStamp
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
        // Progress is reported as a whole percent: 300 of 1200 bytes reports 25, and totals of 0
        // or less are skipped.
        if (totalBytes > 0) {
            listener?.onDownloadProgress(url, ((soFarBytes.toFloat() / totalBytes) * 100).toLong())
        }
    }


}
