/*
 * Decodes image files into bitmaps limited by target size, pixel area or free heap, and turns them
 * upright by the angle readRotation reports. The memory paths form a chain. decodeByFileSize
 * passes the file length to decodeWithinMemory, which picks a byte budget from free memory.
 * decodeScaledToArea turns that budget into target dimensions, and decodeSampled reads bounds,
 * picks a power-of-two sample size with calculateInSampleSize and decodes. Each rotating path
 * builds a rotated copy and recycles the decoded original, so callers hold only the returned
 * bitmap.
 */
package com.dordeno.vivashow.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import appcontext.AppContextHolder
import imaging.ImageRotationUtils
import java.io.File
import kotlin.math.sqrt

/**
 * 图片解码工具，按尺寸、可用内存和旋转角度解码
 */
object BitmapDecoder {

    /**
     * Doubles the sample size while both halved sides, divided by it, stay above the request, so
     * neither side ends below what was asked. Example: a 4000x3000 image with a 1000x750 request
     * gives 2, because at 2 the width half is 1000, which is not above 1000. An image already
     * within either limit gives 1.
     */
    @JvmStatic
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2.0f
            val halfWidth = width / 2.0f
            while (halfHeight / inSampleSize > reqHeight && halfWidth / inSampleSize > reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    /**
     * Decodes at full resolution without sampling, tags the bitmap with the screen densityDpi,
     * then rotates it when the angle is nonzero.
     */
    @JvmStatic
    fun decodeFileOriented(path: String): Bitmap? {
        val rotation = readRotation(path)
        // A path that does not decode gives null.
        var bitmap = BitmapFactory.decodeFile(path) ?: return null
        bitmap.density = AppContextHolder.getContext().resources.displayMetrics.densityDpi
        if (rotation != 0 && (rotation % 180 == 0 || rotation % 90 == 0)) {
            val matrix = Matrix()
            matrix.postRotate(rotation.toFloat())
            val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            bitmap.recycle()
            bitmap = rotated
        }
        return bitmap
    }

    @JvmStatic
    fun decodeScaledToArea(path: String, maxBytes: Long): Bitmap? {
        // This pass only fills outWidth and outHeight; no pixels are allocated.
        val options = BitmapFactory.Options().apply {
            inDensity = AppContextHolder.getContext().resources.displayMetrics.densityDpi
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(path, options)
        // The budget becomes pixels at four bytes each, and both sides shrink by the square root
        // of the overshoot to keep the aspect ratio. Example: 4,000,000 bytes allow 1,000,000
        // pixels, so a 4000x3000 image targets 1154x866; sampling then yields 2000x1500, since it
        // stays at or above the target.
        val maxArea = maxBytes / 4
        var scaledWidth = options.outWidth
        var scaledHeight = options.outHeight
        val area = scaledWidth.toLong() * scaledHeight
        if (area > maxArea) {
            val scale = sqrt(area.toDouble() / maxArea)
            scaledWidth = (scaledWidth / scale).toInt()
            scaledHeight = (scaledHeight / scale).toInt()
        }
        return decodeSampled(path, scaledWidth, scaledHeight)
    }

    @JvmStatic
    fun decodeSampled(path: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        val rotation = readRotation(path)
        val options = BitmapFactory.Options().apply {
            inDensity = AppContextHolder.getContext().resources.displayMetrics.densityDpi
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(path, options)
        // The sample size comes from the stored, unrotated dimensions; a 90-degree turn swaps the
        // result's width and height afterwards.
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false
        var bitmap = BitmapFactory.decodeFile(path, options)
        // A failed decode leaves bitmap null, and that null is returned.
        if (bitmap != null && rotation != 0 && (rotation % 180 == 0 || rotation % 90 == 0)) {
            val matrix = Matrix()
            matrix.postRotate(rotation.toFloat())
            val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            bitmap.recycle()
            bitmap = rotated
        }
        return bitmap
    }

    @JvmStatic
    fun decodeToWidth(path: String, reqWidth: Int, reqHeight: Int): Bitmap? {
        val rotation = readRotation(path)
        val options = BitmapFactory.Options().apply {
            inDensity = AppContextHolder.getContext().resources.displayMetrics.densityDpi
            inJustDecodeBounds = true
        }
        BitmapFactory.decodeFile(path, options)
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false
        var bitmap = BitmapFactory.decodeFile(path, options) ?: return null
        if (rotation != 0 && (rotation % 180 == 0 || rotation % 90 == 0)) {
            val matrix = Matrix()
            matrix.postRotate(rotation.toFloat())
            val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            bitmap.recycle()
            bitmap = rotated
        }
        // The width is forced to exactly reqWidth with the height kept in ratio, e.g. 2000x1500
        // becomes 1000x750; reqHeight only shaped the sampling.
        if (bitmap.width != reqWidth) {
            val height = bitmap.height * reqWidth / bitmap.width
            val scaled = Bitmap.createScaledBitmap(bitmap, reqWidth, height, true)
            bitmap.recycle()
            bitmap = scaled
        }
        return bitmap
    }

    @JvmStatic
    fun decodeByFileSize(path: String): Bitmap? {
        // The compressed file length is the byte budget, so a 2,000,000 byte file allows about
        // 500,000 pixels.
        val fileSize = File(path).length()
        return decodeWithinMemory(path, fileSize)
    }

    @JvmStatic
    fun decodeWithinMemory(path: String, maxBytes: Long): Bitmap? {
        // Half of the runtime's reported free memory is the cap, and a low figure triggers a
        // collection request and a second reading. The smaller of cap and request is used: 30 MB
        // against 8 MB decodes to 8 MB.
        var freeMemory = Runtime.getRuntime().freeMemory() / 2
        if (freeMemory < maxBytes) {
            Runtime.getRuntime().gc()
            freeMemory = Runtime.getRuntime().freeMemory() / 2
        }
        return if (freeMemory > maxBytes) {
            decodeScaledToArea(path, maxBytes)
        } else {
            decodeScaledToArea(path, freeMemory)
        }
    }

    /**
     * Callers pass this to Matrix.postRotate, so it is taken as degrees.
     */
    @JvmStatic
    fun readRotation(path: String): Int = ImageRotationUtils.getRotation(path)
}
