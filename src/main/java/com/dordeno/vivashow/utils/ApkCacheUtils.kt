/*
 * Stores and reads a channel string appended to the end of an APK's zip data. readApkCommentAsync
 * copies the installed APK into external cache on an IO thread, and copyApkToCache stamps the
 * channel into the copy through writeZipComment; readZipComment reads the same trailer back from
 * the running app's package file. The trailer is the comment bytes followed by their length as a
 * 2-byte little-endian short, and the zip's own comment length field is rewritten to cover it.
 * isCacheFresh compares a file's modification time with a timestamp at second precision.
 */
package com.dordeno.vivashow.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.text.TextUtils
import app.media4.FileUtils2
import app.log.Logger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.util.zip.ZipFile

object ApkCacheUtils {
    /**
     * Encodes a short as two bytes, low byte first; for 300 that is 0x2C then 0x01.
     */
    private fun shortToLeBytes(n: Short): ByteArray {
        val byteBuffer: ByteBuffer = ByteBuffer.allocate(2)
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        byteBuffer.putShort(n)
        byteBuffer.flip()
        return byteBuffer.array()
    }

    /**
     * Reads two bytes at offset as a little-endian short, the inverse of shortToLeBytes.
     */
    private fun readLeShort(bytes: ByteArray, offset: Int): Short {
        val byteBuffer: ByteBuffer = ByteBuffer.allocate(2)
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN)
        byteBuffer.put(bytes[offset])
        byteBuffer.put(bytes[offset + 1])
        return byteBuffer.getShort(0)
    }

    // 在没有注释的 zip 末尾写入：注释内容 + 内容长度（2 字节，小端）
    fun writeZipComment(file: File, comment: String) {
        var zipFile: ZipFile? = null
        var byteArrayOutputStream: ByteArrayOutputStream? = null
        var randomAccessFile: RandomAccessFile? = null
        try {
            zipFile = ZipFile(file)
            // Runs only when the zip has no comment, so its end of central directory record ends
            // with a 2-byte comment length at file.length() - 2.
            if (zipFile.comment == null) {
                val bytes: ByteArray = comment.toByteArray()
                byteArrayOutputStream = ByteArrayOutputStream()
                byteArrayOutputStream.write(bytes)
                // This trailing length counts only the raw comment bytes and is what
                // readZipComment reads back.
                byteArrayOutputStream.write(
                    shortToLeBytes(
                        bytes.size.toShort()
                    )
                )
                val byteArray: ByteArray = byteArrayOutputStream.toByteArray()
                randomAccessFile = RandomAccessFile(file, "rw")
                // Overwrites the comment length field with the payload size (comment bytes plus
                // 2), then writes the payload after it; for a 6-byte channel the field becomes 8.
                randomAccessFile.seek(file.length() - 2)
                randomAccessFile.write(
                    shortToLeBytes(
                        byteArray.size.toShort()
                    )
                )
                randomAccessFile.write(byteArray)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                zipFile?.close()
                byteArrayOutputStream?.close()
                randomAccessFile?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun copyApkToCache(
        context: Context,
        namePart: String,
        channel: String,
        sourceDir: String
    ): String {
        // The copy is made once per name; an existing file is reused as is, without rewriting its
        // comment.
        val cachePath = context.externalCacheDir!!.absolutePath + "/" + namePart
        if (!FileUtils2.exists(cachePath)) {
            if (!FileUtils2.copyFile(sourceDir, cachePath)) {
                // An empty string signals a failed copy to the caller.
                return ""
            }
            if (!TextUtils.isEmpty(channel)) {
                writeZipComment(File(cachePath), channel)
            }
        }
        return cachePath
    }

    fun isCacheFresh(context: Context, packageName: String, timeMillis: Long): Boolean {
        return try {
            // Looks up packageName in the grandparent of the external cache directory; a missing
            // file has lastModified 0 and is reported as not fresh.
            val parentDir = context.externalCacheDir?.parent?.let { File(it).parent }
            val file = File("$parentDir/$packageName")
            val lastModified = file.lastModified()
            // Both times are cut to whole seconds, so a file at 1000999 ms counts as fresh against
            // 1000001 ms.
            lastModified > 0 && lastModified / 1000 >= timeMillis / 1000
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun readApkCommentAsync(
        context: Context,
        info: String,
        apkName: String
    ): Observable<String> {
        // The path lookup runs on the caller's thread; only the copy runs on the IO scheduler, and
        // the cache path is delivered on the main thread.
        val applicationInfo: ApplicationInfo? = context.packageManager.getPackageInfo(
            context.packageName,
            0
        ).applicationInfo
        val sourceDir = applicationInfo?.sourceDir
        Logger.info("apkPath ==== ", sourceDir)
        return Observable.just<String>(sourceDir).subscribeOn(Schedulers.io()).map { filePath ->
            copyApkToCache(context, apkName, info, filePath)
        }
            .observeOn(AndroidSchedulers.mainThread())
    }

    // 读取 APK 末尾的注释：最后 2 字节为注释内容的长度
    fun readZipComment(context: Context): String? {
        // Reads the running app's own package file, not the cached copy.
        val file = File(context.packageCodePath)
        var comment: String? = null
        var randomAccessFile: RandomAccessFile? = null
        try {
            randomAccessFile = RandomAccessFile(file, "r")
            val length: Long = randomAccessFile.length()
            val lengthBytes = ByteArray(2)
            randomAccessFile.seek(length - 2)
            randomAccessFile.readFully(lengthBytes)
            // The last 2 bytes give the comment byte count n, and the comment occupies the n bytes
            // just before them; for n = 6 the read starts at length - 8.
            val commentBytes = ByteArray(readLeShort(lengthBytes, 0).toInt())
            randomAccessFile.seek(length - 2 - commentBytes.size)
            randomAccessFile.readFully(commentBytes)
            comment = String(commentBytes, Charset.forName("UTF-8"))
            try {
                randomAccessFile.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            // Any exception leaves the result null, while a zero length field yields an empty
            // string instead.
            e.printStackTrace()
            try {
                randomAccessFile?.close()
            } catch (closeError: IOException) {
                closeError.printStackTrace()
            }
        }
        return comment
    }
}
