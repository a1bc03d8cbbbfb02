/*
 * Works out the local File a download is written to. The directory is the configured download
 * directory if one is set, otherwise a "download" folder under the cache. The file name is the
 * given title, or else what follows the URL's last slash.
 */
package app.downloader

import android.content.Context
import downloadconfig.DownloadConfig2
import java.io.File

object FileDownloader {

    const val ROOT_DIR_NAME = "xyfiledownloader"
    const val TITLE_KEY = "xy_title"
    const val COVER_URL_KEY = "xy_coverUrl"
    const val PACKAGE_NAME_KEY = "xy_packageName"

    fun getDownloadFile(ctx: Context, url: String, config: DownloadConfig2, title: String = ""): File {
        val downloadDir = config.downloadDir
        // A null or empty downloadDir selects external cache, then internal cache when external is
        // unavailable.
        val fileDir = if (downloadDir.isNullOrEmpty()) {
            val cacheDir = ctx.externalCacheDir ?: ctx.cacheDir
            File(cacheDir, "download")
        } else {
            File(downloadDir)
        }
        if (!fileDir.exists()) {
            // mkdir creates only the last directory level, and its result is not checked.
            fileDir.mkdir()
        }
        return if (title.isNotEmpty()) {
            File(fileDir, title)
        } else {
            File(fileDir, fileNameFromUrl(url))
        }
    }

    fun fileNameFromUrl(downloadUrl: String): String {
        val separator = downloadUrl.lastIndexOf("/")
        return downloadUrl.substring(separator, downloadUrl.length)
    }
}
