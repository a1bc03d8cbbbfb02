/*
 * Crops a bitmap to a circle: a square output sized to the shorter side gets a filled anti-aliased
 * circle first, then the source is drawn centered over it with SRC_IN, so only pixels inside the
 * circle remain.
 */
package app.image.transform

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import coil.size.Size
import coil.transform.Transformation
import kotlin.math.min

/**
 * A [Transformation] that crops an image in the shape of a circle.
 */
class CircleCropTransformation : Transformation {

    override val cacheKey: String = CircleCropTransformation::class.java.name

    override suspend fun transform(bitmap: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
        // For a 200x100 bitmap, minSize is 100 and radius is 50, so the circle fits the shorter
        // side and the longer side is cut.
        val minSize = min(bitmap.width, bitmap.height)
        val radius = minSize / 2f

        val output = Bitmap.createBitmap(minSize, minSize, bitmap.config ?: Bitmap.Config.ARGB_8888)

        val canvas = Canvas(output)
        canvas.drawCircle(radius, radius, radius, paint)

        // SRC_IN keeps source pixels only where the circle left alpha; without the circle drawn
        // first, the output would stay fully transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)

        // These offsets center the source: for 200x100 with radius 50, left = 50 - 100 = -50 and
        // top = 0, so 50 pixels are cut from each side.
        canvas.drawBitmap(bitmap, radius - bitmap.width / 2f, radius - bitmap.height / 2f, paint)
        return output
    }

    /**
     * The class has no state, so any two instances are equal and share the constant cache key.
     */
    override fun equals(other: Any?) = other is CircleCropTransformation

    override fun hashCode() = javaClass.hashCode()
}
