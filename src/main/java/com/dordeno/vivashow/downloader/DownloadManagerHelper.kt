/*
 * Queues files in the system DownloadManager and reports their progress to a DownloadListener by
 * polling. enqueueDownload adds the returned task id to a HashSet, which is loaded lazily from
 * preferences and rewritten in full after every change, and then starts a one-second Timer. Each
 * tick queries all tracked ids, reports running, finished and failed rows, and drops finished ids,
 * cancelling the timer once none remain. scanDownloadingTasks runs only when no timer exists: it
 * clears the stored ids and removes unfinished ones from the system queue.
 */
package com.dordeno.vivashow.downloader

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import appcontext.AppContextHolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.config3.PreferenceHelper
import java.util.Timer
import java.util.TimerTask

class DownloadManagerHelper(private val listener: DownloadListener) {

    private var downloadManager: DownloadManager? = null
    private var timer: Timer? = null

    /**
     * Both the preference file and the key inside it use this same name.
     */
    private val prefsName = "sp_download_manager_id_set"
    private val prefsKey = "sp_download_manager_id_set"

    /**
     * Subclassing captures HashSet<Long> as a full generic type, so the stored set can be read
     * back with Long elements.
     */
    class IdSetTypeToken : TypeToken<HashSet<Long>>()

    /**
     * Read once on first access; every later change mutates this same set, and saveTaskIds writes
     * it back whole.
     */
    private val taskIds by lazy { readTaskIdSet() }

    private fun readTaskIdSet(): HashSet<Long> {
        val cache: HashSet<Long>? = PreferenceHelper.getObjectInType(
            prefsName,
            prefsKey,
            IdSetTypeToken().type
        )
        return cache ?: hashSetOf()
    }


    /**
     * Runs on the Timer thread, so listener callbacks arrive off the main thread; it shares the
     * instance lock with enqueueDownload.
     */
    @Synchronized
    private fun queryDownloadStatus() {

        if (taskIds.isNullOrEmpty()) {
            return
        }
        println(Thread.currentThread())
        // One query covers every tracked id, and each returned row is handled on its own.
        val query = DownloadManager.Query().setFilterById(*taskIds.toLongArray())
        val cursor = downloadManager?.query(query)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    try {
                        val taskId = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID))
                        val statusColumnIndex =
                            cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)
                        val totalSizeColumnIndex =
                            cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                        val sofarSizeColumnIndex =
                            cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                        val url =
                            cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI))
                        // Bytes so far times 100, divided by the total as a float: 512 of 2048
                        // gives 25.0, reported as 25. A zero total yields a non-finite float
                        // instead of an exception.
                        val progress =
                            cursor.getInt(sofarSizeColumnIndex) * 100f / cursor.getInt(
                                totalSizeColumnIndex
                            )
                        val filePath =
                            cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
                                ?.let { Uri.parse(it).path } ?: ""

                        val prefix = "taskId => $taskId, progress = $progress, url = $url, filePath = $filePath"
                        // getColumnIndex returns -1 when the column is absent, and such a row is
                        // then skipped.
                        if (statusColumnIndex >= 0) {
                            when (cursor.getInt(statusColumnIndex)) {
                                DownloadManager.STATUS_PENDING -> println("download pending => $prefix")
                                DownloadManager.STATUS_RUNNING -> {
                                    println("download running => $prefix")
                                    listener.onDownloadProgress(url, progress.toInt())
                                }
                                DownloadManager.STATUS_PAUSED -> println("download paused => $prefix")
                                // Success passes the local file path (empty when the system gave
                                // none) and 0L. The id is then dropped and persisted so the
                                // download is not reported again.
                                DownloadManager.STATUS_SUCCESSFUL -> {
                                    println("download success => $prefix")
                                    listener.onDownloadComplete(url, filePath, 0L)
                                    taskIds.remove(taskId)
                                    saveTaskIds()
                                    // Cancelling and nulling the timer lets the next
                                    // enqueueDownload start a fresh one, since startStatusTimer
                                    // returns early while a timer exists.
                                    if (taskIds.isEmpty()) {
                                        timer?.cancel()
                                        timer = null
                                    }
                                }
                                DownloadManager.STATUS_FAILED -> {
                                    println("download failed => $prefix")
                                    // Failures always carry code -888 and a fixed message,
                                    // whatever reason the system recorded.
                                    listener.onDownloadFailed(url, -888, "download manager error")
                                    taskIds.remove(taskId)
                                    saveTaskIds()
                                    if (taskIds.isEmpty()) {
                                        timer?.cancel()
                                        timer = null
                                    }
                                }
                                else -> {
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } while (cursor.moveToNext())
            }
            cursor.close()
        }
    }


    @Synchronized
    fun enqueueDownload(
        context: Context,
        fileurl: String,
        saveName: String
    ) {
        val request = DownloadManager.Request(Uri.parse(fileurl))

        // 如果我们希望下载的文件可以被系统的Downloads应用扫描到并管理，
        // 我们需要调用Request对象的setVisibleInDownloadsUi方法，传递参数true.
        request.setVisibleInDownloadsUi(true)

        // Saves under saveName in the public Downloads directory.
        // VISIBILITY_VISIBLE_NOTIFY_COMPLETED keeps the system notification shown during and after
        // the download.
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            saveName
        )
        //通知栏显示状态
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        //获取服务
        if (downloadManager == null)
            // The service is fetched once and cached here; scanDownloadingTasks fetches it from
            // the application context if this line has not run.
            downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        //加入队列
        downloadManager?.run {
            // The id is persisted before polling starts, so it outlives the process and can later
            // be found by scanDownloadingTasks.
            val taskId = enqueue(request)
            taskIds?.add(taskId)
            saveTaskIds()
            startStatusTimer()
        }
    }

    private fun saveTaskIds() {
        PreferenceHelper.putObjectIn(prefsName, prefsKey, taskIds)
    }

    suspend fun scanDownloadingTasks() {
        withContext(Dispatchers.IO) {
            // Does nothing while this instance is polling, so the timer keeps sole use of the set;
            // otherwise ids left from an earlier run are handled here.
            if (taskIds.isNullOrEmpty() || timer != null) {
                return@withContext
            }
            println("downloading set => ${Gson().toJson(taskIds)}")
            val query = DownloadManager.Query().apply {
                setFilterById(*taskIds.toLongArray())
            }
            if (downloadManager == null) {
                downloadManager =
                    AppContextHolder.context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            }
            val cursor = downloadManager?.query(query)
            if (cursor != null) {
                val removeList = arrayListOf<Long>()
                cursor.use {
                    if (cursor.moveToFirst()) {
                        do {
                            try {
                                val taskId =
                                    cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID))
                                val status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
                                // Every returned id leaves the set. Successful downloads stay in
                                // the system list, while the others are queued for removal below.
                                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                                    taskIds.remove(taskId)
                                    saveTaskIds()
                                } else {
                                    removeList.add(taskId)
                                    taskIds.remove(taskId)
                                    saveTaskIds()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        } while (cursor.moveToNext())
                    }
                }
                // 未完成的任务从系统下载队列中移除
                if (removeList.isNotEmpty()) {
                    // DownloadManager.remove cancels these downloads and takes them out of the
                    // system queue.
                    val removeIds = removeList.toLongArray()
                    downloadManager?.run {
                        remove(*removeIds)
                    }
                }
            }
        }
    }

    private fun startStatusTimer() {
        if (timer != null) return
        timer = Timer()
        // Runs first after one second, then every second on the Timer's own thread. Exceptions are
        // caught so that one failing poll does not end the Timer thread.
        timer?.schedule(object : TimerTask() {
            override fun run() {
                try {
                    queryDownloadStatus()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, 1000, 1000)
    }

}
