/*
 * A tab label that switches between a selected look (selectedColor, bold) and an unselected look
 * (unselectedColor, normal weight), and while selected paints a small rounded bar near its bottom
 * edge. Every constructor calls init, which builds the fill paint and converts the bar sizes from
 * dp to pixels. onMeasure then places the bar from the measured size, and onDraw paints it.
 */
package com.selterel.garvotia.module.tool.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import app.config3.ClickUtils;

public class SearchTabTextView extends androidx.appcompat.widget.AppCompatTextView {

    /**
     * These colours are applied only inside setSelect, so a change to either one shows after the
     * next setSelect call.
     */
    public int selectedColor = 0xfffec426;
    public int unselectedColor = 0xff828282;

    public int indicatorWidth;
    public int indicatorHeight;
    public Paint indicatorPaint;
    /**
     * Copied into indicatorPaint once in init, so later assignments do not recolour the bar.
     */
    public int indicatorColor = 0xfffec426;
    public RectF indicatorRect;
    public int cornerRadius;

    public int bottomMargin;

    public SearchTabTextView(Context context) {
        super(context);
        init();
    }

    public SearchTabTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public SearchTabTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    public boolean selected = false;

    private void init() {
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(indicatorColor);

        cornerRadius = ClickUtils.dpToPx(getContext(), 2) ;
        indicatorWidth = ClickUtils.dpToPx(getContext(), 14) ;
        indicatorHeight = ClickUtils.dpToPx(getContext(), 3) ;
        bottomMargin = ClickUtils.dpToPx(getContext(), 4);
        indicatorRect = new RectF();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (selected) {
            // Drawn after super.onDraw so the bar lies over the text; before the first measure
            // pass indicatorRect is all zeros.
            canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, indicatorPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Small indicator bar centred horizontally above the bottom edge
        indicatorRect.left = getMeasuredWidth() / 2 - indicatorWidth / 2;
        // Integer division applies here: a measured width of 101 and an indicatorWidth of 43 give
        // left 50 - 21 = 29 and right 71, so an odd width draws one pixel narrower.
        indicatorRect.top = getMeasuredHeight() - indicatorHeight - bottomMargin;
        indicatorRect.right = getMeasuredWidth() / 2 + indicatorWidth / 2;
        indicatorRect.bottom = getMeasuredHeight() - bottomMargin;
    }

    /**
     * Writing selected directly instead only toggles the bar at the next redraw and leaves the
     * text colour and weight as they were.
     */
    public void setSelect(boolean select) {
        selected = select;
        if (selected) {
            setTextColor(selectedColor);
            setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            setTextColor(unselectedColor);
            setTypeface(Typeface.DEFAULT);
        }
        invalidate();
    }
}
