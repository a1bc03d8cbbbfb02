/*
 * Prepares photos for composing by loading them from a URL or file, optionally rotating and
 * mirroring them according to a detected face, and smart-cropping them to a requested aspect
 * ratio. The URL and file entry points decode a bitmap and hand it to the private crop routine,
 * which may call the face client, rotateBitmap and mirrorHorizontal before the crop client.
 * Separate helpers size images, join two of them side by side or stacked, and write a result to a
 * JPEG in the cache directory.
 */
package com.garvotia.mast.cloudcompose

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import appcontext.AppContextHolder
import com.bumptech.glide.Glide
import com.dordeno.mobile.component.facelandmark.AIFaceCfg
import com.dordeno.mobile.component.facelandmark.QEFaceClient
import com.dordeno.mobile.component.smarttrim.QESmartClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs

object AiHugKissPreProcessUtils {

    /**
     * Waits on Glide's future on the IO dispatcher, and any exception from the load becomes null
     * instead of propagating.
     */
    suspend fun fetchBitmapFromUrl(url: String): Bitmap? = try {
        withContext(Dispatchers.IO) {
            Glide.with(AppContextHolder.getContext())
                .asBitmap()
                .load(url)
                .submit()
                .get()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * 左右拼接两张图：较小的一张按另一张的尺寸等比缩放后，再横向拼接
     */
    fun joinHorizontally(
        leftBitmap: Bitmap,
        rightBitmap: Bitmap
    ): Bitmap {
        val left: Bitmap
        var right: Bitmap = rightBitmap
        // Left stays unchanged only when it is at least as large as right in both dimensions;
        // otherwise it is scaled to fit inside right. For example, left 100x200 and right 200x100
        // give a scale of min(2, 0.5) = 0.5, so left becomes 50x100.
        if (leftBitmap.getWidth() >= rightBitmap.getWidth() && leftBitmap.getHeight() >= rightBitmap.getHeight()) {
            left = leftBitmap
        } else {
            left = scaleToMatch(rightBitmap, leftBitmap)
        }

        // This compares against the original left image, not the scaled one. For example, left
        // 200x100 and right 100x100 keep the right at 100x100, giving a 300x100 result.
        if (rightBitmap.getWidth() < leftBitmap.getWidth() ||
            rightBitmap.getHeight() < leftBitmap.getHeight()
        ) {
            right = scaleToMatch(leftBitmap, rightBitmap)
        }

        // Width is the sum of both widths and height is the taller of the two, so the shorter
        // image leaves transparent pixels below it.
        val result = Bitmap.createBitmap(
            left.getWidth() + right.getWidth(),
            maxOf(left.getHeight(), right.getHeight()),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(result)
        canvas.drawBitmap(left, 0f, 0f, null)
        // Right starts at the left image's width so the two abut with no gap.
        canvas.drawBitmap(right, left.getWidth().toFloat(), 0f, null)
        return result
    }

    /**
     * 上下拼接两张图：较小的一张按另一张的尺寸等比缩放后，再纵向拼接
     */
    fun joinVertically(
        topBitmap: Bitmap,
        bottomBitmap: Bitmap
    ): Bitmap {
        val top: Bitmap
        var bottom: Bitmap = bottomBitmap
        if (topBitmap.getWidth() >= bottomBitmap.getWidth() && topBitmap.getHeight() >= bottomBitmap.getHeight()) {
            top = topBitmap
        } else {
            top = scaleToMatch(bottomBitmap, topBitmap)
        }

        // Mirrors the horizontal join with the axes swapped: the bottom is rescaled when it is
        // smaller than the original top in either dimension.
        if (bottomBitmap.getWidth() < topBitmap.getWidth() ||
            bottomBitmap.getHeight() < topBitmap.getHeight()
        ) {
            bottom = scaleToMatch(topBitmap, bottomBitmap)
        }

        // The bottom image is drawn at the top's height, and a narrower image leaves transparent
        // pixels to its right.
        val result = Bitmap.createBitmap(
            maxOf(top.getWidth(), bottom.getWidth()),
            top.getHeight() + bottom.getHeight(),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(result)
        canvas.drawBitmap(top, 0f, 0f, null)
        canvas.drawBitmap(bottom, 0f, top.getHeight().toFloat(), null)
        return result
    }

    /**
     * 图片水平镜像翻转
     */
    private fun mirrorHorizontal(bitmap: Bitmap): Bitmap {
        // Scaling by -1 flips the image into negative x, and translating by the width moves it
        // back into view.
        val matrix = Matrix().apply {
            setScale(-1f, 1f)
            postTranslate(bitmap.width.toFloat(), 0f)
        }
        val result = Bitmap.createBitmap(bitmap.width, bitmap.height, bitmap.config!!)
        val canvas = Canvas(result)
        canvas.drawBitmap(bitmap, matrix, null)
        return result
    }

    /**
     * 按比例进行智能裁剪；locate >= 0 时先按人脸角度旋转，并视朝向做水平镜像
     */
    private suspend fun processCropBitmap(
        bitmap: Bitmap,
        ratio: Float,
        cropModel: Int,
        locate: Int = -1
    ): Bitmap? = withContext(Dispatchers.IO) {
        var cropBitmap: Bitmap = bitmap
        // With the default locate of -1, face detection is skipped and the original bitmap is
        // cropped.
        if (locate >= 0) {
            val aiFaceBase =
                QEFaceClient.createAIFace(AIFaceCfg())
            // If the face engine cannot be created, the whole result is null and no crop is
            // attempted.
            if (aiFaceBase == null) return@withContext null
            val aiFaceResult = aiFaceBase.detectFace(bitmap, false, false)
            aiFaceBase.release()
            val faceRect =
                aiFaceResult.faceRect
            val faceAngle =
                aiFaceResult.faceAngle!!
            // The first angle entry drives rotation and the third drives mirroring; missing
            // entries default to 0.
            val angl_x = faceAngle.getOrNull(0) ?: 0f
            val angl_y = faceAngle.getOrNull(2) ?: 0f
            // Any non-zero first angle goes through rotateBitmap, which snaps it to a bucket. For
            // example, 20.7 truncates to 20, which maps to no rotation.
            if (abs(angl_x) > 0) {
                val angl: Int = angl_x.toInt()
                cropBitmap = rotateBitmap(bitmap, angl)
            }

            // Mirroring acts on the possibly rotated image. Locate 0 flips when the third angle
            // exceeds 30, locate 1 flips when it is below -30, and other non-negative values only
            // rotate.
            when (locate) {
                0 -> {
                    if (angl_y > 30) {
                        cropBitmap = mirrorHorizontal(cropBitmap)
                    }
                }

                1 -> {
                    if (angl_y < -30) {
                        cropBitmap = mirrorHorizontal(cropBitmap)
                    }
                }
            }
        }

        // A crop client is created for each call and released after cropping; the result is null
        // whenever the crop returns null.
        val pelteRex =
            QESmartClient.createPelteRex()
        val croppedBitmap: Bitmap? = pelteRex.autoCropWithAspectRatioFromBuffer(
            cropBitmap,
            ratio,
            false,
            false,
            false,
            cropModel,
            false,
            0f,
            0,
        )
        pelteRex.autoCropRelease()
        croppedBitmap
    }

    suspend fun processFileBitmap(
        path: String,
        ratio: Float,
        cropModel: Int,
        locate: Int = -1
    ): Bitmap? {
        // An undecodable file returns null before any face or crop work starts.
        val bitmap = BitmapFactory.decodeFile(path) ?: return null
        return processCropBitmap(bitmap, ratio, cropModel, locate)
    }

    suspend fun processUrlToBitmap(
        fileUrl: String,
        ratio: Float,
        cropModel: Int,
        locate: Int = -1
    ): Bitmap? = withContext(Dispatchers.IO) {
        // Catches Throwable, so errors as well as exceptions from the load yield null.
        val bitmap: Bitmap? = try {
            Glide.with(AppContextHolder.getContext())
                .asBitmap()
                .load(fileUrl)
                .submit()
                .get()
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        }
        if (bitmap == null) return@withContext null
        processCropBitmap(bitmap, ratio, cropModel, locate)
    }

    /**
     * 将图片等比例缩放至最长边不超过 maxSize（默认1024），未超出时原图返回
     */
    fun scaleToMaxSize(bitmap: Bitmap, maxSize: Int = 1024): Bitmap {
        val w = bitmap.width
        val h = bitmap.height
        // For example, 2048x1024 with maxSize 1024 gives a scale of 0.5, producing 1024x512;
        // products are truncated by toInt.
        if (w <= maxSize && h <= maxSize) return bitmap
        val isWLong = w >= h
        val scale = maxSize.toFloat() / (if (isWLong) w else h).toFloat()
        return Bitmap.createScaledBitmap(
            bitmap,
            (w * scale).toInt(),
            (h * scale).toInt(),
            true
        )
    }

    /**
     * 将 targetBitmap 等比缩放，使其恰好落在 baseBitmap 的尺寸之内
     */
    fun scaleToMatch(baseBitmap: Bitmap, targetBitmap: Bitmap): Bitmap {
        // The smaller ratio is used so both sides fit, and the image may grow as well as shrink.
        // For example, base 300x300 and target 100x200 give ratios 3 and 1.5, so the result is
        // 150x300.
        val wbRatio = baseBitmap.width.toFloat() / targetBitmap.width.toFloat()
        val hbRatio = baseBitmap.height.toFloat() / targetBitmap.height.toFloat()
        val scale = if (wbRatio < hbRatio) wbRatio else hbRatio
        return Bitmap.createScaledBitmap(
            targetBitmap,
            (targetBitmap.width * scale).toInt(),
            (targetBitmap.height * scale).toInt(),
            true
        )
    }

    /**
     * 将人脸角度归整为 0/±90/±180 后旋转图片，范围外的角度不旋转
     */
    private fun rotateBitmap(bitmap: Bitmap, degrees: Int): Bitmap {
        // The ranges overlap, so the first matching branch wins: 45 maps to 0, 135 to -90, -45 to
        // 0 and -135 to 90. Values outside -180..180 map to 0, and each nonzero bucket gets the
        // opposite sign.
        var target = degrees
        if (0 <= target && target < 46) {
            target = 0
        } else if (45 <= target && target < 136) {
            target = -90
        } else if (135 <= target && target < 181) {
            target = -180
        } else if (-45 <= target && target < 1) {
            target = 0
        } else if (-135 <= target && target < -44) {
            target = 90
        } else if (-180 <= target && target < -134) {
            target = 180
        } else {
            target = 0
        }
        val matrix = Matrix().apply {
            postRotate(target.toFloat())
        }
        // A 90-degree turn swaps width and height, and filtering is on for smoother resampling.
        return Bitmap.createBitmap(
            bitmap, 0, 0,
            bitmap.width,
            bitmap.height,
            matrix, true
        )
    }

    /**
     * The temp file name starts with the current millisecond time, and the file goes in the app
     * cache directory; any exception during creation or writing returns null.
     */
    fun saveBitmapToTempFile(bitmap: Bitmap): File? = try {
        val file = File.createTempFile(
            System.currentTimeMillis().toString(),
            ".jpg",
            AppContextHolder.getContext().cacheDir
        )
        // Closing the buffered stream flushes it before the file stream closes.
        FileOutputStream(file).use { stream ->
            BufferedOutputStream(stream).use { out ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
            }
        }
        file
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

}
