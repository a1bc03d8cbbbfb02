/*
 * Prepares a photo and uploads it to COS through the face processor, returning the upload result.
 * Large photos are first downscaled with Glide into a fixed temp file, and localPath is pointed at
 * that file so the caller can see which file was sent. Otherwise the upload uses whatever path
 * localPath already holds. An analytics event records whether compression happened, along with the
 * original file size.
 */
package com.selterel.vivashow

import com.bumptech.glide.Glide
import com.privatra.jallarix.common.MSize
import com.dordeno.vivashow.utils.UserBehaviorUtils
import com.tencent.cos.xml.model.CosXmlResult
import com.selterel.aiface.AIfaceProcesser

import bitmap.BitmapUtils
import app.media3.MediaEnv
import fileutils.FileUtils2
import app.storage.StoragePaths
import app.bgm.StoryboardUtils

import java.io.File
import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

internal suspend fun uploadCompressedPhoto(
    activity: GalleryTemplateActivity,
    photoPath: String,
    localPath: Ref.ObjectRef<String>,
): CosXmlResult {
    val uploadCompressEvent = HashMap<String, String>()
    val photoSize: MSize =
        StoryboardUtils.getVideoSize(MediaEnv.config.getInstance(), photoPath)
    //先压缩、再上传到cos上
    //如果低于 1M, 不压缩
    //如果分辨率高于 1280:1920 则进行压缩
    if (1024 * 1024.toLong() <= File(photoPath).length() ||
        photoSize.width > 1280 || photoSize.height > 1920) {
        uploadCompressEvent["compress"] = "1"
        val fileFolder = File(StoragePaths.getTempDir())
        if (!fileFolder.exists()) {
            FileUtils2.createDir(StoragePaths.getTempDir())
        }
        // Because the file name is fixed, each compression overwrites the previous temp file.
        val compressPath = StoragePaths.getTempDir().toString() + File.separator + "upload_compress.jpg"
        localPath.element = compressPath
        // Glide's get blocks the calling thread for up to 10 seconds and throws if the bitmap,
        // requested at a 480 by 480 target size, isn't ready by then.
        BitmapUtils.saveBitmap(
            Glide.with(activity)
                .asBitmap()
                .load(photoPath)
                .submit(480, 480)
                .get(10, TimeUnit.SECONDS),
            localPath.element,
            80
        )
    } else {
        uploadCompressEvent["compress"] = "0"
    }

    // Records the original file's size in MiB to three decimals, even when a compressed copy was
    // uploaded; for example, 2,097,152 bytes gives "2.000".
    uploadCompressEvent["size"] = String.format(
        "%.3f",
        (File(photoPath).length() * 1.0f / 1024 / 1024)
    )
    UserBehaviorUtils
        .getUserBehaviorService()
        .onKVEvent(activity, "Template_Album_Photo_Compress", uploadCompressEvent)

    //上传到cos上
    val cosUrl = AIfaceProcesser.instance.uploadFile(localPath.element,
        UploadProgressListener()
    )
    return cosUrl
}
