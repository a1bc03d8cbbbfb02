/*
 * Copies media files into the device's shared media library through MediaStore, and looks up
 * images by display name. saveVideoToAlbum does the main work. It builds ContentValues (name,
 * dates, size, duration, MIME type, and either a relative path or an absolute data path depending
 * on the Android version), inserts a row into Images or Video, copies the file into it, asks the
 * media scanner to index it and returns a path. saveVideoToAlbumIgnoreError turns any exception
 * into null, saveVideoToAlbumBlocking turns that null into an error, and the Rx wrappers run it on
 * the io scheduler. saveMediaToGallery is a separate, callback-based path that reads the whole
 * file into memory.
 */
package com.dordeno.vivashow.kotlinext

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.media.MediaMetadataRetriever
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import appcontext.AppContextHolder
import io.reactivex.Completable
import io.reactivex.Single
import app.crash.PathConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileNotFoundException
import java.io.OutputStream

/**
 * Returns the absolute path of PathConfig.SAVE_DIR, first creating it and any missing parents; the
 * result of mkdirs is not checked.
 */
fun Context.getSaveDirectory(): String {
    val folder = File(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) PathConfig.SAVE_DIR else PathConfig.SAVE_DIR)
    if(!folder.exists()) folder.mkdirs()
    return folder.absolutePath
}

/**
 * Queries the Images collection for an exact DISPLAY_NAME match, newest modification first, and
 * keeps only the URIs that can be opened for reading. A null cursor or no matching rows gives an
 * empty list.
 */
fun Context.findImageUrisByName(name: String): List<Uri> {
    val uriList: MutableList<Uri> = ArrayList()
    val contentResolver = this.contentResolver
    val filter = MediaStore.MediaColumns.DISPLAY_NAME + "=?"
    val cursor: Cursor? = contentResolver.query(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        null,
        filter,
        arrayOf(name),
        MediaStore.Images.Media.DATE_MODIFIED + " DESC"
    )
    if (cursor != null && cursor.moveToFirst()) {
        val idColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID)
        do {
            val id = cursor.getInt(idColumnIndex)
            // Builds the item's content URI from its row id, e.g. id 42 becomes the Images
            // external URI with "/42" appended.
            var uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id.toString() + "")
            try {
                val inputStream = contentResolver.openInputStream(uri)
                uriList.add(uri)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            }
        } while (cursor.moveToNext())
    }
    cursor?.close()
    return uriList
}


/**
 * Runs the blocking save on the io scheduler and emits the saved path. Failures, including a save
 * that returned null, are logged through logSaveError and then reach the subscriber as an error.
 */
fun saveVideoToAlbumAsync(context: Context, file: File): Single<String> =
    Single.fromCallable {
        saveVideoToAlbumBlocking(context, file)
    }.doOnError { t -> t.logSaveError() }
        .subscribeOn(Schedulers.io());

/**
 * The album save for callers that only need to know when it is done: completes after the copy,
 * errors when the save failed.
 */
fun Context.saveVideoToAlbumObservable(file: File): Completable =
    saveVideoToAlbumAsync(this, file).ignoreElement()

/**
 * runBlocking ties up the calling thread until the save finishes. The !! turns a null result,
 * meaning the save failed or was skipped, into a NullPointerException so the Single errors.
 */
internal fun saveVideoToAlbumBlocking(context: Context, file: File): String =
    runBlocking {
        saveVideoToAlbumIgnoreError(context, file)!!
    }

/**
 * Passes the throwable's message, which can be null, to logInfo with the wrapper's name as its
 * tag.
 */
internal fun Throwable.logSaveError() = message.logInfo("saveVideoToAlbumAsync")

/**
 * Any Exception is printed and swallowed as null, so callers cannot tell the cause apart. Because
 * coroutine cancellation also throws an Exception, it ends up here too.
 */
internal suspend fun saveVideoToAlbumIgnoreError(context: Context, file: File): String? =
    try {
        saveVideoToAlbum(context, file)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

/**
 * Runs on the IO dispatcher. Returns null when the insert or openOutputStream yields null. A
 * failed copy deletes the row and rethrows. Otherwise it returns the DATA path the provider
 * reports (O and above, when non-empty) or else entryFile.
 */
suspend fun saveVideoToAlbum(context: Context, file: File): String? {
    return withContext(Dispatchers.IO) {
        val values = ContentValues()
        val currentTimeSecond = System.currentTimeMillis() / 1000
        // Image names get a timestamp before their extension
        val isGif = file.name.endsWith(".gif")
        val isPng = file.name.endsWith(".png")
        val isJpg = file.name.endsWith(".jpg")
        val isJpeg = file.name.endsWith(".jpeg")
        val isWebP = file.name.endsWith(".webp")
        // Only these five image suffixes get the timestamp; every other file keeps its name and is
        // treated as an mp4 video below.
        val newName = if (isGif || isPng || isJpeg || isJpg || isWebP) {
            val oldName = file.name
            val suffixDot = oldName.indexOf(".")
            // The timestamp goes before the first dot: "photo.png" at second 1234 becomes
            // "photo1234.png", and "a.b.png" becomes "a1234.b.png".
            oldName.substring(0, suffixDot) + currentTimeSecond + oldName.substring(suffixDot, oldName.length)
        } else {
            file.name
        }

        values.put(MediaStore.MediaColumns.DISPLAY_NAME, newName)
        // Dates here are seconds since the epoch, unlike saveMediaToGallery below, which uses
        // milliseconds.
        values.put(MediaStore.Video.Media.DATE_ADDED, currentTimeSecond)
        values.put(MediaStore.Video.Media.DATE_MODIFIED, currentTimeSecond)
        values.put(MediaStore.Video.Media.SIZE, file.length())
        try {
            // For images or unreadable media, setDataSource throws or the duration is null and !!
            // throws, so the catch stores 0.
            MediaMetadataRetriever().apply {
                setDataSource(file.path)
                val duration = extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                values.put(MediaStore.Video.Media.DURATION, duration!!.toLong())
            }
        } catch (e: Exception) {
            values.put(MediaStore.Video.Media.DURATION, 0)
        }

        // Both values are the same folder: relativePath is used on Q and above, while baseDir
        // builds the absolute path used below Q and as the fallback result.
        val baseDir = Environment.DIRECTORY_DCIM + "/mAstLite"
        val relativePath = Environment.DIRECTORY_DCIM + "/mAstLite"

        // E.g. newName "photo1234.png" gives <external storage>/DCIM/mAstLite/photo1234.png.
        val destFile = File(Environment.getExternalStorageDirectory(), "$baseDir${File.separator}$newName")
        val entryFile = destFile.absolutePath

        val parentFile = destFile.parentFile
        parentFile?.mkdirs()

        when {
            isGif -> values.put(MediaStore.Video.Media.MIME_TYPE, "image/gif")
            isPng -> values.put(MediaStore.Video.Media.MIME_TYPE, "image/png")
            isJpg -> values.put(MediaStore.Video.Media.MIME_TYPE, "image/jpg")
            isJpeg -> values.put(MediaStore.Video.Media.MIME_TYPE, "image/jpeg")
            isWebP -> values.put(MediaStore.Video.Media.MIME_TYPE, "image/webp")
            else -> values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        }

        // On Q and above the provider places the file from RELATIVE_PATH; below Q the absolute
        // DATA path is given directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath)
        } else {
            when {
                isGif || isPng || isJpeg || isJpg || isWebP -> values.put(MediaStore.Images.Media.DATA, entryFile)
                else -> values.put(MediaStore.Video.Media.DATA, entryFile)
            }
        }

        // The collection must agree with the MIME type chosen above: the five image types go to
        // Images and everything else goes to Video.
        val contentUri = when {
            isGif || isPng || isJpeg || isJpg || isWebP -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            else -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        // If insert returns null, the let block is skipped and the whole function returns null.
        context.contentResolver.insert(contentUri, values)?.let { uri ->
            try {
                // A null output stream ends the save with null, before any scan is requested.
                context.contentResolver.openOutputStream(uri)?.use { output ->
                    file.inputStream().use { input ->
                        input.copyTo(output)
                    }
                } ?: return@withContext null
            } catch (error: Exception) {
                // A failed copy leaves no empty or partial entry in the library.
                context.contentResolver.delete(uri, null, null)
                throw error
            }

            try {
                // First scan request, using the content URI; a failure here is only printed and
                // does not stop the save.
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                    data = uri
                }
                context.sendBroadcast(intent)
            } catch (error: Exception) {
                error.printStackTrace()
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Reads back the DATA column of the new row to learn where the provider stored the
                // file, then scans that path with the matching MIME type.
                context.contentResolver.query(uri, null, null, null)?.let { cursor ->
                    cursor.moveToFirst()
                    val pathColumnIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATA)
                    val absolutePath = cursor.getString(pathColumnIndex)
                    cursor.close()

                    if (!absolutePath.isNullOrEmpty()) {
                        try {
                            when {
                                isGif -> {
                                    MediaScannerConnection.scanFile(context, arrayOf(absolutePath), arrayOf("image/gif"), null)
                                }
                                isPng -> {
                                    MediaScannerConnection.scanFile(context, arrayOf(absolutePath), arrayOf("image/png"), null)
                                }
                                isJpeg -> {
                                    MediaScannerConnection.scanFile(context, arrayOf(absolutePath), arrayOf("image/jpeg"), null)
                                }
                                isJpg -> {
                                    MediaScannerConnection.scanFile(context, arrayOf(absolutePath), arrayOf("image/jpg"), null)
                                }
                                isWebP -> {
                                    MediaScannerConnection.scanFile(context, arrayOf(absolutePath), arrayOf("image/webp"), null)
                                }
                                else -> {
                                    MediaScannerConnection.scanFile(context, arrayOf(absolutePath), arrayOf("video/mp4"), null)
                                }
                            }
                            val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                            intent.data = Uri.fromFile(File(absolutePath))
                            context.sendBroadcast(intent)
                        } catch (error: Exception) {
                            error.printStackTrace()
                        }

                        // The provider's own path takes precedence over the computed entryFile.
                        return@withContext absolutePath
                    }
                }
            }
            // Reached below O, or when the DATA column was null or empty.
            return@withContext entryFile
        }

    }
}

/**
 * A "/" in name splits it into a folder and a file name. "trip/a.mp4" saves as a.mp4 under
 * Pictures/mAstLite/trip, and for "a/b/c.png" only "a" and "c.png" are used. The listener receives
 * the path only after a successful write.
 */
fun Context.saveMediaToGallery(
    filePath: String,
    name: String,
    listener: StringCallback
) {
    // Copies the media file into the shared gallery.
    var saveDir: String
    var targetDir: File
    if (name.contains("/")) {
        saveDir = Environment.DIRECTORY_PICTURES + "/" + "mAstLite/" + name.split("/").first()
    } else {
        saveDir = Environment.DIRECTORY_PICTURES + "/" + "mAstLite"
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // On Q and above, the directory created is inside the app's own external files area, not
        // saveDir.
        targetDir = File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
            "/" + "mAstLite")
    } else {
        targetDir = File(Environment.getExternalStorageDirectory().toString() + "/" + saveDir)
    }
    if (!targetDir.exists()) {
        targetDir.mkdirs()
    }
    val originFile = File(filePath)
    // The whole file is read into memory, before the try below, so a missing file throws to the
    // caller with no row inserted and no callback.
    val data = originFile.readBytes()
    val values = ContentValues()
    values.put(MediaStore.MediaColumns.DISPLAY_NAME, name.split("/").last())
    // The suffixes are matched without a dot. Anything unmatched is stored as image/jpeg and
    // inserted into Images below.
    if (name.endsWith("png")) {
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
    } else if (name.endsWith("jpg")) {
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
    } else if (name.endsWith("mp4")) {
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
    } else if (name.endsWith("3gp")) {
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/3gp")
    } else {
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
    }
    val separator = File.separator
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // Q = Build.VERSION_CODES.Q
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, saveDir)
    } else {
        // Below Q the full target path is stored in DATA, built from saveDir and the last segment
        // of name.
        values.put(MediaStore.MediaColumns.DATA,
            Environment.getExternalStorageDirectory().toString() + separator + saveDir + separator + name.split("/").last())

        // Below Q, the title and display name come from the source file name, replacing the value
        // set above. A video's MIME type is set again to video/3gp or video/mp4 (an image keeps the
        // one set above), and the dates here are in milliseconds.
        val timing = System.currentTimeMillis()
        val originName = originFile.name
        values.put(MediaStore.MediaColumns.TITLE, originName)
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, originName)
        if (name.endsWith("mp4")) {
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
        } else if (name.endsWith("3gp")) {
            values.put(MediaStore.MediaColumns.MIME_TYPE, "video/3gp")
        }
        values.put(MediaStore.MediaColumns.DATE_TAKEN, timing)
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, timing)
        values.put(MediaStore.MediaColumns.DATE_ADDED, timing)
        val length = originFile.length()
        values.put(MediaStore.MediaColumns.SIZE, length)
        // Non-media or unreadable input ends up in the catch and gets duration 0.
        try {
            val mediaDataRetriever = MediaMetadataRetriever()
            mediaDataRetriever.setDataSource(filePath)
            val duration = mediaDataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            values.put(MediaStore.Video.Media.DURATION, duration!!.toLong())
        } catch (e: Exception) {
            values.put(MediaStore.Video.Media.DURATION, 0)
        }
    }

    var uri: Uri? = null
    var outputStream: OutputStream? = null
    // Reports a path built from storage root, saveDir and file name rather than the inserted URI.
    // On API 28 and lower it also broadcasts a scan request through AppContextHolder's context.
    fun notify() {
        // This path joins saveDir, which already holds the subfolder, with the last segment of name.
        val savedFilePath: String = Environment.getExternalStorageDirectory().toString() + separator + saveDir + separator + name.split("/").last()
        listener.onValue(savedFilePath)

        if(Build.VERSION.SDK_INT <= 28) {
            AppContextHolder.getContext().sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse(
                    (Environment.getExternalStorageDirectory().toString()
                            + separator + saveDir + separator + name.split("/").last()))));
        }
    }
    
    try {
        // mp4 and 3gp go into Video; every other name goes into Images, matching the MIME fallback
        // above.
        uri = if (name.endsWith("mp4")) {
            contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        } else if (name.endsWith("3gp")) {
            contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
        } else {
            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }
        // A null URI or stream makes !! throw; the catch then has nothing to delete when uri is
        // still null.
        outputStream = contentResolver.openOutputStream(uri!!)!!
        outputStream.write(data)
        outputStream.flush()
        outputStream.close()

    } catch (e: Exception) {
        // On any failure, the inserted row is deleted so no entry without content is left behind,
        // and the listener is not called.
        uri?.let { contentResolver.delete(it, null, null) }
        return
    } finally { 
        outputStream?.close()
    }
    // Reached only when the insert and the write both succeeded.
    notify()
}
