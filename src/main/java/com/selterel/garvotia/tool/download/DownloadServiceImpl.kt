/*
 * Starts file downloads for the IDownloadService contract and reports their results through
 * IDownloadListener. The three downloadFile variants hand a DownloadRequest to HttpCore with a
 * MediaScanCallback or SingleFileCallback. downloadFileByFetch instead enqueues on an
 * XYFileDownloader and handles its events in an inline listener. Each path that gets past
 * validation and the network check stores an entry in listenerMap under the URL (null when there
 * is no listener), and the completion handlers remove it and subtract its timestamp to report
 * elapsed milliseconds. filterMediaScan is shared with MediaScanCallback to decide which finished
 * files go to MediaScannerConnection.
 */
package com.selterel.garvotia.tool.download

import android.app.Application
import android.text.TextUtils
import android.widget.Toast
import appcontext.AppContextHolder
import com.privatra.vivashow.library.commonutils.ToastUtils
import com.dordeno.moblie.component.xyfiledownloader.XYDownloadRequest
import com.dordeno.moblie.component.xyfiledownloader.XYFileDownloader
import com.dordeno.moblie.component.xyfiledownloader.data.XYFileDownloadInfo
import com.tonyodev.fetch2.Status
import com.lorlavia.lib.annotation.LeafType
import com.lorlavia.mobile.common.service.download.IDownloadListener
import com.lorlavia.mobile.common.service.download.IDownloadService
import com.selterel.garvotia.tool.download.proxy.DownloadVideoProxy
import org.apache.commons.io.FilenameUtils
import app.config3.NetworkStateUtils
import app.crash.FileUtils2
import app.crash.PathConfig
import download.DownloadRequest
import app.downloader.DownloadBatchListener
import app.downloader.DownloadListener
import http.core.HttpCore
import java.io.File
import java.util.HashMap
import java.util.Locale
import android.media.MediaScannerConnection
import downloadconfig.DownloadConfig2
import app.storage.StoragePaths
import tree.Branch
import tree.Leaf

@Leaf(
    leafType = LeafType.SERVICE,
    branch = Branch(name = "com.selterel.garvotia.tool.download.DownloadRouterMap")
)
class DownloadServiceImpl : IDownloadService {

    companion object {
        private const val TAG = "DownloadServiceImpl"
        /**
         * generateVideoName puts this prefix in front of every generated file name.
         */
        private const val FILE_PREFIX = "mAstLite_"
        /**
         * This is the extension used when the URL's last segment has none.
         */
        private const val FILE_SUFFIX_VIDEO = "mp4"
    }

    /**
     * Only the four- and two-argument downloadFile set this, and each call overwrites it, so it
     * holds the request most recently handed to HttpCore; downloadFileByFetch never sets it.
     */
    private var mDownloadRequest: DownloadRequest? = null

    override fun onCreate() {
    }

    override fun onStop() {
    }

    override fun onRelease() {
    }

    override fun downloadFile(
        downloadViewConfig: IDownloadService.DownloadFileParams
    ) {
        val url = downloadViewConfig.url
        // A null or empty URL returns without calling any listener, while the other entry points
        // report code 1000 for an empty URL.
        if (url != null && url.isNotEmpty()) {
            val saveName = generateVideoName(downloadViewConfig.url)
            // The default dialog is used only when an activity is supplied; the caller's
            // iDownloadListener, cancelStr and successStr go into the DownloadVideoProxy, which is
            // passed on as the listener.
            if (downloadViewConfig.isUseDefaultDialog && downloadViewConfig.activity != null) {
                val downloadVideoProxy = DownloadVideoProxy(
                    downloadViewConfig.activity,
                    downloadViewConfig.iDownloadListener,
                    downloadViewConfig.cancelStr,
                    downloadViewConfig.successStr
                )
                // `savePath?.isEmpty() != false` is true for both null and empty, and either case
                // falls back to StoragePaths.getPath() plus a separator; a given path gets "/"
                // appended, so "/data/dl" becomes "/data/dl/".
                this.downloadFile(
                    downloadViewConfig.url,
                    saveName,
                    (if (downloadViewConfig.savePath?.isEmpty() != false)
                        StoragePaths.getPath() + File.separator
                    else downloadViewConfig.savePath + "/"),
                    downloadVideoProxy
                )
            } else {
                // This applies the same directory rule through TextUtils.isEmpty and passes the
                // caller's listener through unchanged.
                this.downloadFile(
                    downloadViewConfig.url,
                    saveName,
                    if (TextUtils.isEmpty(downloadViewConfig.savePath)
                    )
                        StoragePaths.getPath() + File.separator else downloadViewConfig.savePath + "/",
                    downloadViewConfig.iDownloadListener
                )
            }
        }
    }

    override fun downloadFileByFetch(
        downPath: String,
        fileName: String,
        saveDir: String,
        downloadListener: IDownloadListener?
    ) {
        // Code 1000 reports an empty URL or directory, and -1 below reports no network or a
        // missing file.
        if (TextUtils.isEmpty(downPath) || saveDir.isEmpty()) {
            downloadListener?.onDownloadFailed(downPath, 1000, "url is null")
            return
        }
        // The network check runs before any downloader is built, so an offline call leaves
        // listenerMap untouched and also shows a toast.
        if (!NetworkStateUtils.isNetworkAvailable(
                AppContextHolder.getContext(), null
            )
        ) {
            downloadListener?.onDownloadFailed(downPath, -1, "not netWork")
            ToastUtils.showToastOnThread(
                AppContextHolder.appContext, AppContextHolder.appContext.resources.getString(
                    R.string.str_no_network_tips
                ), Toast.LENGTH_SHORT, ToastUtils.ToastType.NO_NETWORK
            )
            return
        }
        val context = AppContextHolder.appContext
        // XYFileDownloader needs an Application; if the app context is not one, fetchManager is
        // null and nothing is enqueued.
        val application: Application? = context as? Application
        // A new downloader is built on every call, with its downloadDir set to saveDir.
        val config = DownloadConfig2()
        config.downloadDir = saveDir
        val fetchManager = application?.let {
            XYFileDownloader(
                it,
                config
            )
        }
        // This listener is registered on a shared downloader, so progress, finish and error
        // events are matched by URL.
        val listener: DownloadListener = object : DownloadListener {
            override fun onWaiting(info: XYFileDownloadInfo) {}
            override fun onStart(info: XYFileDownloadInfo) {}
            override fun onProgress(
                download: XYFileDownloadInfo,
                etaInMilliSeconds: Long,
                downloadedBytesPerSecond: Long
            ) {
                // download.progress is forwarded as it is, so its scale comes from
                // XYFileDownloadInfo.
                if (download.downloadUrl == downPath) {
                    downloadListener?.onDownloadProgress(download.downloadUrl, download.progress.toLong())
                }
            }

            override fun onPause(info: XYFileDownloadInfo) {}
            override fun onStateChanged(info: XYFileDownloadInfo, isByErrorFinish: Boolean) {}
            override fun onFinish(info: XYFileDownloadInfo) {
                if (info.downloadUrl == downPath) {
                    // The file name is the request title set from fileName below, so saveDir must
                    // end with a separator: "/d/" plus "a.mp4" gives "/d/a.mp4".
                    val localSavePath = saveDir + info.title
                    if (FileUtils2.isFileExists(localSavePath)) {
                        if (filterMediaScan(localSavePath)) {
                            MediaScannerConnection.scanFile(
                                AppContextHolder.getContext(),
                                arrayOf(localSavePath), null, null
                            )
                        }
                        if (downloadListener != null) {
                            val currentTimeStamp = System.currentTimeMillis()
                            // Elapsed time is measured from the ListenerEntry stored when this
                            // download was started, and removing it here means a later finish for
                            // the same URL finds no entry.
                            val diffTimeStamp: Long = if (listenerMap.containsKey(downPath)) {
                                val entry: ListenerEntry = listenerMap.remove(downPath)!!
                                entry.timestamp
                            } else {
                                0
                            }
                            downloadListener.onDownloadComplete(
                                downPath, downPath,
                                saveDir + info.title, currentTimeStamp - diffTimeStamp
                            )
                        }
                    } else {
                        downloadListener?.onDownloadFailed(downPath, -1, "not file")
                    }
                    // Removing the listener after the first matching finish or error stops later
                    // events for this URL from reaching downloadListener.
                    fetchManager?.removeListener(this)
                }
            }

            override fun onError(info: XYFileDownloadInfo, i: Int, error: String?) {
                if (info.downloadUrl == downPath) {
                    downloadListener?.onDownloadFailed(downPath, i, error)
                    fetchManager?.removeListener(this)
                }
            }

            override fun onCancel(info: XYFileDownloadInfo) {}
        }
        if (fetchManager != null) {
            fetchManager.addListener(listener)
        }
        if (fetchManager != null) {
            fetchManager.queryDownloadsByStatus(Status.PAUSED,
                object : DownloadBatchListener {
                    override fun onBatchUpdate(infoList: List<XYFileDownloadInfo>) {

                    }

                })
        }
        if (fetchManager != null) {
            // request.title carries fileName so that onFinish can rebuild the saved path.
            val request = XYDownloadRequest(downPath)
            request.title = fileName
            fetchManager.enqueueDownload(request, true)
        }
        // The entry is null when no listener was given.
        val listenerEntry = if (downloadListener == null) null else ListenerEntry(
            downloadListener
        )
        // An earlier entry for the same URL is replaced, so the timestamp restarts from this call.
        if (listenerMap[downPath] != null) {
            listenerMap.remove(downPath)
        }

        listenerMap[downPath] = listenerEntry
    }

    //添加下载任务
    override fun downloadFile(
        downPath: String, fileName: String, saveDir: String?,
        downloadListener: IDownloadListener?
    ) {
        // A null saveDir is accepted here and treated like an empty one.
        if (TextUtils.isEmpty(downPath) || saveDir.isNullOrEmpty()) {
            downloadListener?.onDownloadFailed(downPath, 1000, "url is null")
            return
        }
        if (!NetworkStateUtils.isNetworkAvailable(
                AppContextHolder.getContext(), null
            )
        ) {
            downloadListener?.onDownloadFailed(downPath, -1, "not netWork")
            ToastUtils.showToastOnThread(
                AppContextHolder.appContext, AppContextHolder.appContext.resources.getString(
                    R.string.str_no_network_tips
                ), Toast.LENGTH_SHORT, ToastUtils.ToastType.NO_NETWORK
            )
            return
        }
        // MediaScanCallback joins these as dirPath + fileName, so saveDir must end with a
        // separator, which downloadFile(params) supplies.
        val request = DownloadRequest(downPath, saveDir, fileName)
        mDownloadRequest = request
        // The callback gets this service so it can consult filterMediaScan and remove the
        // listenerMap entry on completion.
        HttpCore.getConfig().download(request, MediaScanCallback(
            downloadListener,
            downPath,
            saveDir,
            fileName,
            this
        ))
        val listenerEntry = if (downloadListener == null) null else ListenerEntry(
            downloadListener
        )
        if (listenerMap[downPath] != null) {
            listenerMap.remove(downPath)
        }

        listenerMap[downPath] = listenerEntry
    }

    //添加下载任务
    override fun downloadFile(downPath: String, downloadListener: IDownloadListener) {

        if (TextUtils.isEmpty(downPath)) {
            downloadListener.onDownloadFailed(downPath, 1000, "url is null")
            return
        }
        // The file is always saved under StoragePaths with the generated name, so repeated calls
        // for one URL map to the same path.
        val saveDir: String = StoragePaths.getPath() + File.separator
        val savePath: String = saveDir + generateVideoName(downPath)

        // An existing file counts as already downloaded: completion is reported at once with 0
        // elapsed ms, ahead of the network check.
        if (FileUtils2.isFileExists(savePath)) {
            downloadListener.onDownloadComplete(downPath, downPath, savePath, 0)
            return
        }

        // Here only the listener is told; no toast is shown, unlike the other entry points.
        if (!NetworkStateUtils.isNetworkAvailable(
                AppContextHolder.getContext(), null
            )
        ) {
            downloadListener.onDownloadFailed(downPath, -1, "not netWork")
            return
        }
        val request = DownloadRequest(downPath, saveDir, generateVideoName(downPath))
        mDownloadRequest = request
        // SingleFileCallback receives the full savePath and does not trigger a media scan.
        HttpCore.getConfig().download(request, SingleFileCallback(
            downloadListener,
            downPath,
            savePath,
            this
        ))
        // downloadListener is non-null here, so an entry is always stored.
        val listenerEntry = ListenerEntry(downloadListener)
        if (listenerMap[downPath] != null) {
            listenerMap.remove(downPath)
        }

        listenerMap[downPath] = listenerEntry
    }

    override fun cancelAllDownload() {
        // Only the request held in mDownloadRequest is cancelled, and transfers started through
        // downloadFileByFetch are not touched.
        mDownloadRequest?.let {
            HttpCore.getConfig().cancel(it)
        }
    }

    /**
     * The name is built as FILE_PREFIX + base name + "." + extension from the URL's last segment,
     * with FILE_SUFFIX_VIDEO as the default extension: "a/b/clip.mov" gives "mAstLite_clip.mov"
     * and "a/b/clip" gives "mAstLite_clip.mp4".
     */
    private fun generateVideoName(downUrl: String): String {
        return FILE_PREFIX + FilenameUtils.getBaseName(downUrl) + "." + FilenameUtils.getExtension(
            downUrl
        ).ifEmpty { FILE_SUFFIX_VIDEO }
    }

    /**
     * This map is keyed by download URL and shared with MediaScanCallback and SingleFileCallback,
     * which read and remove its entries.
     */
    internal val listenerMap: MutableMap<String, ListenerEntry?> = HashMap()

    /**
     * Each entry pairs a listener with the wall-clock milliseconds at which its download was
     * registered.
     */
    class ListenerEntry {
        var listener: IDownloadListener
        var timestamp: Long = 0

        constructor(listener: IDownloadListener) {
            this.listener = listener
            timestamp = System.currentTimeMillis()
        }
    }

    // Template, audio, archive and temporary files are kept out of the media scan.
    fun filterMediaScan(enqueue: String): Boolean {
        // The extension checks ignore case through lowercasing, but the template directory test
        // uses the original path: "/d/Song.MP3" gives false and "/d/clip.mp4" gives true.
        val filePathTmp = enqueue.lowercase(Locale.getDefault())
        if (filePathTmp.endsWith(".vvc") || filePathTmp.endsWith(".zip") || filePathTmp.endsWith(".mp3") || filePathTmp.endsWith(
                ".m4a"
            ) ||
            filePathTmp.endsWith(".lrc") || filePathTmp.endsWith(".xyt") || filePathTmp.endsWith(
                ".apk"
            ) ||
            filePathTmp.endsWith(".temp") || enqueue.contains(PathConfig.templateDownloadDir)
        ) {
            return false
        }
        return true
    }
}
