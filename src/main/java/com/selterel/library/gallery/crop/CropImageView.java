/*
 * Draws an image with a crop overlay on top: a rule-of-thirds grid and a border, both traced with
 * one shared white stroke paint, around mCropRect. Each constructor builds the paints through
 * initPaints, so both paint fields are set before any drawing happens. onLayout resets mCropRect
 * to the view's full bounds on every layout pass, and onDraw paints the image, then the grid, then
 * the border; drawMask shades the area outside mCropRect with the fill paint when a caller hands
 * it a canvas.
 */
package com.selterel.library.gallery.crop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.selterel.library.gallery.R;

/**
 * 显示裁剪网格参考线和边框
 */
public class CropImageView extends AppCompatImageView {

    public Paint mStrokePaint;
    public Paint mFillPaint;

    /**
     * In the view's own coordinates, with (0, 0) at its top-left corner, and replaced on every
     * layout.
     */
    @NonNull
    public RectF mCropRect = new RectF();

    public CropImageView(Context context) {
        super(context);
        initPaints(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints(context);
    }

    /**
     * 绘制裁剪区域边框.
     *
     * @param canvas The canvas
     */
    public final void drawBorder(@NonNull Canvas canvas) {
        // 绘制裁剪区域边框
        float borderWidth = mStrokePaint.getStrokeWidth();
        // A stroke is drawn centred on the rectangle's edge, so each side is pulled in by half the
        // stroke paint's width.
        float offset = borderWidth / 2;
        // With the 3 px stroke the inset is 1.5, so a rect from 0 to 300 is drawn from 1.5 to
        // 298.5 and the whole stroke stays inside the crop area.
        float top = mCropRect.top + offset;
        float left = mCropRect.left + offset;
        float right = mCropRect.right - offset;
        float bottom = mCropRect.bottom - offset;
        canvas.drawRect(left, top, right, bottom, mStrokePaint);
    }

    public final void drawMask(@NonNull Canvas canvas) {
        // 绘制半透明遮罩
        float left = mCropRect.left;
        float top = mCropRect.top;
        float right = mCropRect.right;
        float bottom = mCropRect.bottom;
        // The top and bottom bands span the full width, while the side bands only run from top to
        // bottom, so the four rectangles never overlap and the translucent colour is never
        // doubled.
        canvas.drawRect(0, 0, getWidth(), top, mFillPaint);
        canvas.drawRect(0, bottom, getWidth(), getHeight(), mFillPaint);
        canvas.drawRect(0, top, left, bottom, mFillPaint);
        canvas.drawRect(right, top, getWidth(), bottom, mFillPaint);
    }

    public final void drawGrid(@NonNull Canvas canvas) {
        float left = mCropRect.left;
        float top = mCropRect.top;
        float right = mCropRect.right;
        float bottom = mCropRect.bottom;

        float height;
        float width;

        // 竖线
        width = mCropRect.width() / 3;
        canvas.drawLine(left + width, top, left + width, bottom, mStrokePaint);
        canvas.drawLine(right - width, top, right - width, bottom, mStrokePaint);

        // 横线
        height = mCropRect.height() / 3;
        canvas.drawLine(left, top + height, right, top + height, mStrokePaint);
        canvas.drawLine(left, bottom - height, right, bottom - height, mStrokePaint);
    }

    public final void initPaints(@NonNull Context context) {
        Resources res = context.getResources();

        mStrokePaint = createStrokePaint(res);
        mFillPaint = createFillPaint(res);
    }

    public final Paint createStrokePaint(@NonNull Resources res) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3.0f);
        paint.setColor(Color.parseColor("#ffffff"));
        return paint;
    }

    public final Paint createFillPaint(@NonNull Resources res) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(res.getColor(R.color.black_50));
        return paint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The grid is drawn before the border so the border paints over the grid lines' ends at
        // the edges.
        drawGrid(canvas);
        drawBorder(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // right - left and bottom - top are the view's width and height, so the crop area becomes
        // the whole view and any rect assigned before this layout is discarded.
        mCropRect = new RectF(0, 0, right - left, bottom - top);
    }

}
