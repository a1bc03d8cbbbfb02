/*
 * Draws its image inside a circle with two rings. onMeasure builds a circular clip path from the
 * measured size. onDraw clips to that path, draws the image shrunk toward the centre, then strokes
 * a white ring at the outer edge and a black ring just inside it.
 */
package com.dordeno.vivashow.wiget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.config3.ClickUtils;

public class DiscImageView extends AppCompatImageView {

    public Path circlePath;
    public int viewWidth;
    public int viewHeight;

    public Paint borderPaint;
    public float borderWidth;

    public Paint outerPaint;
    public float outerBorderWidth;

    public DiscImageView(Context context) {
        super(context);
        initPaints();
    }

    public DiscImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public DiscImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void initPaints() {
        borderWidth = ClickUtils.dpToPx(getContext(), 1.5f);
        borderPaint = new Paint();
        borderPaint.setColor(0XFFFFFFFF);
        borderPaint.setStrokeWidth(borderWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);

        outerBorderWidth = ClickUtils.dpToPx(getContext(), 2f);
        outerPaint = new Paint();
        outerPaint.setColor(0XFF000000);
        outerPaint.setStrokeWidth(outerBorderWidth);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The clip is applied before save, so it still bounds the two rings drawn after restore.
        canvas.clipPath(circlePath);
        canvas.save();
        // Scales by 8/9 about (viewWidth/2, viewWidth/2); at a width of 90 the image spans 80 px,
        // reaching radius 40.
        canvas.scale(0.8888889f, 0.8888889f, viewWidth / 2, viewWidth / 2);
        super.onDraw(canvas);
        canvas.restore();
        // Each stroke is centred on its radius: with width 90, border 3 and outer 4, the white
        // ring covers radius 42 to 45 and the black one 38 to 42, hiding the edge of a
        // view-filling scaled image at 40.
        canvas.drawCircle(viewWidth / 2, viewWidth / 2, viewWidth / 2 - borderWidth / 2, borderPaint);
        canvas.drawCircle(viewWidth / 2, viewWidth / 2, viewWidth / 2 - outerBorderWidth / 2 - borderWidth, outerPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();

        circlePath = new Path();
        circlePath.addCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, Path.Direction.CW);
    }
}
