package com.dordeno.trdparty.videocache.precache

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dordeno.trdparty.videocache.ProxyCacheServer
import java.util.concurrent.TimeUnit

/**
 * Daily cleanup of the video proxy cache: deletes the cache files not touched for a day.
 */
class CacheCleanWorker(context: Context, params: WorkerParameters) : Worker(context, params) {
    override fun doWork(): Result {
        val oldest = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1)
        ProxyCacheServer.cacheDir(applicationContext).listFiles()?.forEach {
            if (it.isFile && it.lastModified() < oldest) {
                it.delete()
            }
        }
        return Result.success()
    }
}
