/*
 * Draws numbered white outlines over detected faces. updateFaceRects turns a detector result into
 * view-pixel rectangles held in faceRects and requests a redraw. onDraw skips rectangles of 50px
 * or less on either side and draws each of the others with an outline, a badge in the top-left
 * corner and its 1-based index. Paints and sizes are built lazily from dp on first use. Scaling
 * uses the current width and height, so a call made before layout gives zero-size rectangles that
 * are never drawn.
 */
package com.selterel.garvotia.module.tool.editor.misc.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import app.config3.DimenUtils
import kotlin.math.max
import kotlin.math.min
import jallarix.engine.base.QFaceDTUtils

class FaceEffectFaceSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : View(context, attrs, defStyle) {
    private val faceRects = mutableListOf<RectF>()
    private val rectPaint by lazy { newStrokePaint() }
    private val indexBgPaint by lazy { newFillPaint() }
    private val indexTextPaint by lazy { newIndexTextPaint() }
    /**
     * Corner radius of the face outline: 4dp.
     */
    private val rectRadius by lazy { fourDp() }
    private val indexBgRadius by lazy { twoDp() }
    private val indexBgWH by lazy { twelveDp() }
    private val indexTextWOffset by lazy { sixDp() }
    private val indexTextHOffset by lazy { tenDp() }

    // Face rects come in a 0..10000 coordinate space; scale them to the view and widen them a little
    fun updateFaceRects(faceResult: QFaceDTUtils.QFaceDTResult) {
        faceRects.clear()
        // Faces without a rect are dropped first, then subList keeps the first faceCount of those
        // that remain.
        faceResult.faceinfo?.mapNotNull {
            it.faceRect
        }?.subList(0, faceResult.faceCount)?.map {
            // Worked example for a 1000px-wide view: left 2000 becomes 200/1.15 ≈ 173.9, and right
            // 5000 becomes 500*1.05 = 525, capped at 1000. Top is divided by 1.2 and bottom is
            // multiplied by 1.05.
            val rate = 10000F
            val rectLeft = width / rate
            val rectTop = height / rate
            RectF(
                max(it.left * rectLeft / 1.15f, 0f),
                max(it.top * rectTop / 1.2f, 0f),
                min(it.right * rectLeft * 1.05f, width * 1f),
                min(it.bottom * rectTop * 1.05f, height * 1f)
            )
        }?.let {
            faceRects.addAll(it)
        }
        // The view is redrawn even when the result held no faces, which clears the old outlines.
        invalidate()
    }

    fun isValidRect(rect: RectF): Boolean {
        // Both sides are in view pixels and must be strictly greater than 50.
        return (rect.right - rect.left) > 50 && (rect.bottom - rect.top) > 50
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (faceRects.isNotEmpty()) {
            // The index counts only rectangles that passed the filter, so the numbers shown have
            // no gaps.
            faceRects.filter { isValidRect(it) }.forEachIndexed { i, rectF ->
                canvas.drawRoundRect(rectF, rectRadius, rectRadius, rectPaint)
                canvas.drawRoundRect(
                    rectF.left, rectF.top, rectF.left + indexBgWH, rectF.top + indexBgWH,
                    indexBgRadius, indexBgRadius, indexBgPaint
                )
                // The text is centred at left + 6dp, the middle of the 12dp badge, with its
                // baseline 10dp below the top.
                canvas.drawText(
                    "${i + 1}", rectF.left + indexTextWOffset, rectF.top + indexTextHOffset,
                    indexTextPaint
                )
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

    companion object {
        /**
         * White fill for the index badge behind the black number.
         */
        @JvmStatic fun newFillPaint(): Paint {
            return Paint().apply {
                color = Color.WHITE
                strokeWidth = DimenUtils.dpToPx(2f).toFloat()
                style = Paint.Style.FILL
                isAntiAlias = true
            }
        }

        @JvmStatic fun newStrokePaint(): Paint {
            return Paint().apply {
                color = Color.WHITE
                strokeWidth = DimenUtils.dpToPx(2f).toFloat()
                style = Paint.Style.STROKE
                isAntiAlias = true
            }
        }

        @JvmStatic fun newIndexTextPaint(): Paint {
            return Paint().apply {
                color = Color.BLACK
                textSize = DimenUtils.dpToPx(10f).toFloat()
                typeface = Typeface.DEFAULT_BOLD
                textAlign = Paint.Align.CENTER
                isAntiAlias = true
            }
        }

        @JvmStatic fun twelveDp() = DimenUtils.dpToPx(12f).toFloat()

        @JvmStatic fun sixDp() = DimenUtils.dpToPx(6f).toFloat()

        @JvmStatic fun fourDp() = DimenUtils.dpToPx(4f).toFloat()

        @JvmStatic fun twoDp() = DimenUtils.dpToPx(2f).toFloat()

        @JvmStatic fun tenDp() = DimenUtils.dpToPx(10f).toFloat()
    }
}
