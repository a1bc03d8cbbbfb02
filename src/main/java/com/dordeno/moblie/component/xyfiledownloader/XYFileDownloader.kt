/*
 * Wraps a Fetch download engine so callers can enqueue, cancel, delete, resume and query
 * downloads, and receive events through their own DownloadListener interface. Each constructor
 * builds the Fetch instance from a DownloadConfig2, and the activity constructor also closes it
 * when that activity is destroyed. One FetchListener turns Fetch events into XYFileDownloadInfo
 * objects through toFileDownloadInfo and hands them to every registered listener. That
 * FetchListener is attached when a listener is added while Fetch has none, and detached once the
 * local set empties. Request extras carry title, cover URL and package name so they can be read
 * back from any stored Download, and statuses are mapped both ways between XYDownloadStatus and
 * Fetch's Status.
 */
package com.dordeno.moblie.component.xyfiledownloader

import android.app.Application
import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.dordeno.moblie.component.xyfiledownloader.data.XYDownloadStatus
import com.dordeno.moblie.component.xyfiledownloader.data.XYFileDownloadInfo
import com.dordeno.moblie.component.xyfiledownloader.data.XYNetworkType
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.NetworkType
import com.tonyodev.fetch2.Request
import com.tonyodev.fetch2.Status
import com.tonyodev.fetch2core.DownloadBlock
import com.tonyodev.fetch2core.Downloader
import com.tonyodev.fetch2core.Extras

import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.FetchListener

import com.tonyodev.fetch2.HttpUrlConnectionDownloader

import downloadconfig.DownloadConfig2

import app.downloader.DownloadBatchListener
import app.downloader.DownloadListener
import app.downloader.FileDownloader

class XYFileDownloader {

    /**
     * Caller listeners that receive the translated events; being a set, adding the same listener
     * twice keeps a single entry.
     */
    private var listeners = HashSet<DownloadListener>()

    /**
     * Only queued, cancelled, resumed, error, paused, completed, deleted and progress events reach
     * the listeners; the other callbacks only print the URL.
     */
    private val downloadListener = object : FetchListener {
        override fun onDownloadBlockUpdated(download: Download, downloadBlock: DownloadBlock, totalBlocks: Int) {
            println("onDownloadBlockUpdated => ${download.url}")
        }

        override fun onQueued(download: Download, waitingOnNetwork: Boolean) {
            println("onQueued => ${download.url}")
            listeners.forEach {
                // waitingOnNetwork is passed through so a listener can tell a download held back
                // by the network type from one waiting for a free slot.
                it.onStateChanged(toFileDownloadInfo(download), waitingOnNetwork)
            }
        }

        override fun onWaitingNetwork(download: Download) {
            println("onWaitingNetwork => ${download.url}")
        }

        override fun onCancelled(download: Download) {
            println("onCancelled => ${download.url}")
            listeners.forEach {
                it.onCancel(toFileDownloadInfo(download))
            }
        }

        override fun onRemoved(download: Download) {
            println("onRemoved => ${download.url}")
        }

        override fun onResumed(download: Download) {
            println("onResumed => ${download.url}")
            listeners.forEach {
                // A resume is reported to listeners as onStart; onStarted itself notifies nobody.
                it.onStart(toFileDownloadInfo(download))
            }
        }

        override fun onAdded(download: Download) {
            println("onAdded => ${download.url}")
        }

        override fun onStarted(download: Download, downloadBlocks: List<DownloadBlock>, totalBlocks: Int) {
            println("onStarted => ${download.url}")
        }

        override fun onError(download: Download, error: com.tonyodev.fetch2.Error, throwable: Throwable?) {
            println("onError => ${download.url}, errCode = ${error.value} + err = ${error.throwable?.message}")
            listeners.forEach {
                // The code passed on is error.value, while the message comes from the throwable
                // parameter rather than error.throwable, which the log line above prints.
                it.onError(toFileDownloadInfo(download), error.value, throwable?.message)
            }
        }

        override fun onPaused(download: Download) {
            println("onPaused => ${download.url}")
            listeners.forEach {
                it.onPause(toFileDownloadInfo(download))
            }
        }

        override fun onCompleted(download: Download) {
            println("onCompleted => ${download.url}")
            listeners.forEach {
                it.onFinish(toFileDownloadInfo(download))
            }
        }

        override fun onDeleted(download: Download) {
            println("onDeleted => ${download.url}")
            listeners.forEach {
                // A deleted download reaches listeners as onCancel, the same call onCancelled
                // makes, so listeners cannot tell the two apart.
                it.onCancel(toFileDownloadInfo(download))
            }
        }

        override fun onProgress(download: Download, etaInMilliSeconds: Long, downloadedBytesPerSecond: Long) {
            println("onProgress => ${download.url} , progress = ${download.progress}")
            listeners.forEach {
                it.onProgress(toFileDownloadInfo(download), etaInMilliSeconds, downloadedBytesPerSecond)
            }
        }
    }

    /**
     * Either the Application or the activity passed to a constructor; Fetch is built from it.
     */
    private val context: Context
    private val config: DownloadConfig2
    private val fetch: Fetch

    constructor(app: Application, config: DownloadConfig2) {
        context = app
        this.config = config
        // createFetch reads context and config, so it has to run after both are assigned.
        fetch = createFetch()
    }

    constructor(activity: AppCompatActivity, config: DownloadConfig2) {
        context = activity
        this.config = config
        fetch = createFetch()
        // Release the download engine together with the activity
        activity.lifecycle.addObserver(object : LifecycleObserver {
            @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
            fun onDestroy() {
                // The activity owns this engine, so it is closed on ON_DESTROY.
                fetch.close()
                // Unregistering stops the observer from holding on to this object after the
                // activity is gone.
                activity.lifecycle.removeObserver(this)
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            fun onPause() {
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            fun onResume() {
            }
        })
    }

    /**
     * Every instance uses the same namespace, so they all work on one shared set of stored
     * downloads. Failed downloads are retried up to 3 times, and only XYNetworkType.WIFI_ONLY
     * restricts the network; any other value maps to NetworkType.ALL.
     */
    private fun createFetch(): Fetch {
        val fetchConfiguration = FetchConfiguration
                .Builder(context)
                .setNamespace("xyfiledownloader")
                .setDownloader(HttpUrlConnectionDownloader(Downloader.FileDownloaderType.PARALLEL))
                .setConcurrentLimit(config.concurrentLimit)
                .setLogEnabled(config.logEnabled)
                .setMaxRetryCount(3)
                .setNetworkType(if (config.networkType == XYNetworkType.WIFI_ONLY) NetworkType.WIFI_ONLY else NetworkType.ALL)
                .build()
        return Fetch.getInstance(fetchConfiguration)
    }

    fun addListener(listener: DownloadListener) {
        listeners.add(listener)
        // The FetchListener is attached only when Fetch has no listeners at all, so repeated
        // addListener calls do not register it more than once.
        if (fetch.getListenerSet().isEmpty()) {
            fetch.addListener(downloadListener)
        }
    }

    fun removeListener(listener: DownloadListener) {
        listeners.remove(listener)
        // Once the last caller listener is gone, the FetchListener is detached; a later
        // addListener attaches it again.
        if (listeners.isEmpty()) {
            fetch.removeListener(downloadListener)
        }
    }

    /**
     * Returns the Request id, which is the value cancelDownload, deleteDownload and resumeDownload
     * expect.
     */
    fun enqueueDownload(xyDownloadRequest: XYDownloadRequest, autoRename: Boolean = false): Int {
        // The title is used as the file name only when autoRename is set
        val title = if (autoRename) xyDownloadRequest.title else ""
        val downloadRequest = Request(
                xyDownloadRequest.downloadUrl,
                FileDownloader.getDownloadFile(
                        context,
                        xyDownloadRequest.downloadUrl,
                        config,
                        title
                ).absolutePath
        ).apply {
            // These keys must match the ones toFileDownloadInfo reads back, or the fields come out
            // as empty strings.
            extras = Extras(hashMapOf(
                    Pair("xy_title", xyDownloadRequest.title),
                    Pair("xy_coverUrl", xyDownloadRequest.coverUrl),
                    Pair("xy_packageName", xyDownloadRequest.packageName)
            ))
        }
        // No callback is passed here, so the outcome only reaches callers through the listener
        // events, such as onQueued or onError.
        fetch.enqueue(downloadRequest)
        return downloadRequest.id
    }

    fun cancelDownload(id: Int) {
        fetch.cancel(id)
    }

    fun deleteDownload(id: Int) {
        fetch.delete(id)
    }

    fun resumeDownload(id: Int) {
        fetch.resume(id)
    }

    fun queryAllDownloads(listener: DownloadBatchListener) {
        // Every stored download in this namespace is mapped. Because the second argument is null,
        // the listener is called only with a successful result.
        fetch.getDownloads({ result ->
            val list = result.map {
                toFileDownloadInfo(it)
            }
            listener.onBatchUpdate(list)
        }, null)
    }

    fun queryDownloadsByStatus(status: Status, listener: DownloadBatchListener) {
        fetch.getDownloadsWithStatus(status, { result ->
            val list = result.map {
                toFileDownloadInfo(it)
            }
            listener.onBatchUpdate(list)
        }, null)
    }

    fun queryDownloadsByStatuses(listOfStatus: List<XYDownloadStatus>, listener: DownloadBatchListener) {
        // Each XYDownloadStatus is converted first; a value with no Fetch counterpart becomes
        // Status.NONE.
        fetch.getDownloadsWithStatuses(listOfStatus.map { toFetchStatus(it) }) { result ->
            val list = result.map {
                println("queryDownloadTaskList item => ${it.url}, status = ${it.status}")
                toFileDownloadInfo(it)
            }
            listener.onBatchUpdate(list)
        }
    }

    fun restartByStatuses(listOfStatus: List<XYDownloadStatus>) {
        // Each matching download is enqueued again as a new Request for its URL. Its path comes
        // from getDownloadFile called without a title, and the old extras are copied over so
        // title, cover URL and package name carry over.
        fetch.getDownloadsWithStatuses(listOfStatus.map { toFetchStatus(it) }) { result ->
            val requests = result.map {
                Request(
                        it.url,
                        FileDownloader.getDownloadFile(context, it.url, config).absolutePath
                ).apply {
                    extras = it.extras
                }
            }
            // All rebuilt requests go to Fetch in one batch call.
            fetch.enqueueAll(requests)
        }
    }

    /**
     * Maps one to one. For example DELETE becomes Status.DELETED, and any XYDownloadStatus not
     * listed, such as NONE, falls to Status.NONE.
     */
    private fun toFetchStatus(status: XYDownloadStatus): Status {
        return when(status) {
            XYDownloadStatus.QUEUED -> Status.QUEUED
            XYDownloadStatus.DOWNLOADING -> Status.DOWNLOADING
            XYDownloadStatus.PAUSED -> Status.PAUSED
            XYDownloadStatus.CANCELLED -> Status.CANCELLED
            XYDownloadStatus.COMPLETED -> Status.COMPLETED
            XYDownloadStatus.FAILED -> Status.FAILED
            XYDownloadStatus.DELETE -> Status.DELETED
            else -> Status.NONE
        }
    }

    /**
     * The reverse mapping; any Fetch status without a counterpart here falls to
     * XYDownloadStatus.NONE.
     */
    private fun toXYDownloadStatus(status: Status): XYDownloadStatus {
        return when(status) {
            Status.QUEUED -> XYDownloadStatus.QUEUED
            Status.DOWNLOADING -> XYDownloadStatus.DOWNLOADING
            Status.PAUSED -> XYDownloadStatus.PAUSED
            Status.CANCELLED -> XYDownloadStatus.CANCELLED
            Status.COMPLETED -> XYDownloadStatus.COMPLETED
            Status.FAILED -> XYDownloadStatus.FAILED
            Status.DELETED -> XYDownloadStatus.DELETE
            else -> XYDownloadStatus.NONE
        }
    }

    /**
     * Builds the caller-facing snapshot from a Download. Extras missing a key, as in a download
     * enqueued without them, give an empty string, so the three text fields are never null.
     */
    private fun toFileDownloadInfo(download: Download): XYFileDownloadInfo {
        return XYFileDownloadInfo(download.id).also {
            it.title = download.extras.map["xy_title"] ?: ""
            it.coverUrl = download.extras.map["xy_coverUrl"] ?: ""
            it.packageName = download.extras.map["xy_packageName"] ?: ""
            it.downloadUrl = download.url
            it.progress = download.progress
            it.downloadedByteSize = download.downloaded
            it.fileByteSize = download.total
            it.createdTimeMs = download.created
            it.downloadedBytesPerSecond = download.downloadedBytesPerSecond
            it.status = toXYDownloadStatus(download.status)
        }
    }

}
