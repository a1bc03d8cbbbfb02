/*
 * Rounds the corners of a bitmap. computeOutputSize turns the requested Coil size into the output
 * dimensions. A shader matrix scales the source to fill that area and centers it. A rounded-rect
 * path with the four per-corner radii is then filled with that shader on a cleared canvas. The
 * radii also make up the cache key, equals and hashCode, so instances with equal radii count as
 * the same transformation.
 */
package app.image.transform

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.Shader
import androidx.annotation.Px
import coil.decode.DecodeUtils
import coil.size.Dimension
import coil.size.Scale
import coil.size.Size
import coil.transform.Transformation
import kotlin.math.roundToInt

/**
 * A [Transformation] that rounds the corners of an image.
 */
class RoundedCornersTransformation(
    @Px val topLeft: Float = 0f,
    @Px val topRight: Float = 0f,
    @Px val bottomLeft: Float = 0f,
    @Px val bottomRight: Float = 0f
) : Transformation {

    constructor(@Px all: Float) : this(all, all, all, all)

    init {
        // A negative radius throws IllegalArgumentException at construction, so every later step
        // can assume radii of zero or more.
        require(topLeft >= 0.0f && topRight >= 0.0f && bottomLeft >= 0.0f && bottomRight >= 0.0f) { "All radii must be >= 0." }
    }

    /**
     * Every radius is part of the key, so transformations with different radii never share a
     * cached result.
     */
    override val cacheKey: String = "${RoundedCornersTransformation::class.java.name}-$topLeft,$topRight,$bottomLeft,$bottomRight"

    override suspend fun transform(bitmap: Bitmap, size: Size): Bitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        val (outWidth, outHeight) = computeOutputSize(bitmap, size)
        val output = Bitmap.createBitmap(outWidth, outHeight, bitmap.config ?: Bitmap.Config.ARGB_8888)

        val canvas = Canvas(output)
        // Pixels outside the rounded path are never painted, so they stay transparent after this
        // clear.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        // Apply a scale to the source image so it fills the canvas bounds.
        val matrix = Matrix()
        // FILL takes the larger of the width and height ratios so the scaled source covers both
        // output sides. For example, 100x50 into 80x80 gives scale 1.6, which is 160x80.
        val scale = DecodeUtils.computeSizeMultiplier(bitmap.width, bitmap.height, outWidth, outHeight, Scale.FILL).toFloat()
        // Continuing the example, dx = (80 - 160) / 2 = -40 and dy = 0, so the overflow is cut
        // equally from the left and right.
        val dx = (outWidth - bitmap.width * scale) / 2
        val dy = (outHeight - bitmap.height * scale) / 2
        matrix.setTranslate(dx, dy)
        // Because preScale is applied after setTranslate, source points are scaled first and then
        // shifted by dx and dy in output coordinates.
        matrix.preScale(scale, scale)

        // Create a bitmap shader so the bitmap will fill the canvas.
        val shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        shader.setLocalMatrix(matrix)
        paint.shader = shader

        // Create a rounded rect and draw it.
        val radii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        val rectF = RectF(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat())
        val path = Path().apply { addRoundRect(rectF, radii, Path.Direction.CW) }
        canvas.drawPath(path, paint)

        return output
    }

    fun computeOutputSize(input: Bitmap, size: Size): Pair<Int, Int> {
        // ORIGINAL keeps the input's own dimensions.
        if (size == Size.ORIGINAL) {
            return input.width to input.height
        }

        val (widthPx, heightPx) = size.width to size.height
        // When both sides are Dimension.Pixels, their values become the output size as is, without keeping
        // the input aspect ratio.
        if (widthPx is Dimension.Pixels &&
            heightPx is Dimension.Pixels) {
            return widthPx.px to heightPx.px
        }

        // Here only one side is in pixels. The missing side passes Int.MIN_VALUE, whose negative
        // ratio loses under FILL, so the known side sets the scale. For example, 100x50 with width
        // 200 gives scale 2 and output 200x100.
        val scale = DecodeUtils.computeSizeMultiplier(
            input.width,
            input.height,
            if (widthPx is Dimension.Pixels) widthPx.px else Int.MIN_VALUE,
            if (heightPx is Dimension.Pixels) heightPx.px else Int.MIN_VALUE,
            Scale.FILL
        )

        // Rounding rather than truncating keeps, for example, 33.6 from becoming 33.
        return (input.width * scale).roundToInt() to (input.height * scale).roundToInt()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is RoundedCornersTransformation &&
            topLeft == other.topLeft &&
            topRight== other.topRight &&
            bottomLeft == other.bottomLeft &&
            bottomRight == other.bottomRight
    }

    /**
     * This uses the same four radii as equals, combined with the 31 multiplier, so equal instances
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = topLeft.hashCode()
        result = 31 * result + topRight.hashCode()
        result = 31 * result + bottomLeft.hashCode()
        result = 31 * result + bottomRight.hashCode()
        return result
    }
}
