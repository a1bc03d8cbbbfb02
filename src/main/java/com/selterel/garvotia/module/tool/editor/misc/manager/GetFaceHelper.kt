/*
 * Crops a face region out of an image file on the IO dispatcher and returns it as a new bitmap, or
 * null if anything throws. The face rectangle is enlarged to 1.5 times its size and centred a
 * third of the way down the face. It is then scaled so that 10000 equals the full bitmap width or
 * height, and drawn onto a fresh canvas.
 */
package com.selterel.garvotia.module.tool.editor.misc.manager

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import com.dordeno.vivashow.utils.BitmapDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import jallarix.engine.base.QFaceDTUtils
import jallarix.utils.QRect

object GetFaceHelper {

    suspend fun getFace(faceInfo: QFaceDTUtils.QFaceInfo, imgPath: String): Bitmap? {
        return withContext(Dispatchers.IO) {
            runCatching {
                val bitmapOptions = BitmapFactory.Options()
                bitmapOptions.inJustDecodeBounds = true
                BitmapFactory.decodeFile(imgPath, bitmapOptions)

                val bitmap = BitmapDecoder.decodeByFileSize(imgPath) ?: throw IllegalStateException("解析图片失败")

                val faceWidth = faceInfo.faceRect.run { right - left }
                val faceHeight = faceInfo.faceRect.run { bottom - top }

                val cutWidth = faceWidth * 1.5f
                val cutHeight = faceHeight * 1.5f

                val standWidth = (cutWidth / 2).toInt()
                val standHeight = (cutHeight / 2).toInt()
                // y 要偏上，裁剪更好
                val faceOrgin = (faceInfo.faceRect.left + faceWidth / 2) to (faceInfo.faceRect.top + faceHeight / 3)
                val qRect = QRect(
                    faceOrgin.first - standWidth,
                    faceOrgin.second - standHeight,
                    faceOrgin.first + standWidth,
                    faceOrgin.second + standHeight
                )

                // On a 1000 by 800 bitmap that crop becomes pixels (350, 140, 650, 500), giving a
                // 300 by 360 result.
                val rectNetImage = Rect(
                    qRect.left * bitmap.width / 10000,
                    qRect.top * bitmap.height / 10000,
                    qRect.right * bitmap.width / 10000,
                    qRect.bottom * bitmap.height / 10000
                )
                val toCutRect = RectF(
                    rectNetImage.left.toFloat(),
                    rectNetImage.top.toFloat(),
                    rectNetImage.right.toFloat(),
                    rectNetImage.bottom.toFloat()
                )

                val resultBitmap = Bitmap.createBitmap(
                    toCutRect.width().toInt(),
                    toCutRect.height().toInt(),
                    Bitmap.Config.ARGB_8888
                )
                val cavas = Canvas(resultBitmap).apply {
                    // Shifting the canvas by the crop's top-left corner means that drawing the
                    // whole bitmap at the origin copies only the crop area. Parts of the crop
                    // outside the image stay transparent.
                    translate(-toCutRect.left, -toCutRect.top)
                }
                cavas.drawBitmap(bitmap, 0F, 0F, null)
                bitmap.recycle()
                resultBitmap
            }.getOrElse {
                // Any failure, including a zero-size crop that createBitmap rejects, is printed
                // and turned into a null result.
                it.printStackTrace()
                null
            }
        }
    }
}
