/*
 * Draws text with an outline by keeping a second, plain TextView whose paint is switched to stroke
 * style, and drawing it onto the same canvas just before this view's own fill pass. Each
 * constructor creates that inner view and then calls applyStroke. onMeasure, onLayout and
 * setLayoutParams copy this view's text, measure specs, bounds and params onto the inner view, so
 * both passes cover the same glyphs.
 */
package com.garvotia.mast.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.garvotia.mast.R;

public class StrokeTextView extends AppCompatTextView {

    /**
     * Only the attribute constructor sets this; the other two constructors leave it at the int
     * default of 0 when applyStroke copies it.
     */
    public int strokeColor;
    /**
     * Passed as-is to Paint.setStrokeWidth on the inner view, so it is in pixels.
     */
    public float strokeWidth;
    // Draws the stroked outline behind this view's own text.
    public TextView textView = null;

    public StrokeTextView(Context context, float strokeWidth) {
        super(context);
        textView = new TextView(context);
        this.strokeWidth = strokeWidth;
        applyStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StrokeTextView);
        // Falls back to 6 when the layout sets no stroke attribute.
        strokeWidth = array.getFloat(R.styleable.StrokeTextView_stroke, 6);
        // Falls back to black when no strokeColor attribute is given.
        strokeColor = array.getColor(R.styleable.StrokeTextView_strokeColor, Color.parseColor("#000000"));
        // The TypedArray must not be read after recycle, so both values are taken first.
        array.recycle();
        applyStroke();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr,
                          float strokeWidth) {
        super(context, attrs, defStyleAttr);
        textView = new TextView(context, attrs, defStyleAttr);
        this.strokeWidth = strokeWidth;
        applyStroke();
    }

    /**
     * apply stroke
     */
    public void applyStroke() {
        // Only the inner view's paint turns to STROKE, so this view's own paint keeps filling the
        // glyph interiors.
        Paint tp1 = textView.getPaint();
        tp1.setStrokeWidth(strokeWidth);
        tp1.setStyle(Paint.Style.STROKE);

        textView.setTextColor(strokeColor);
        // Gravity is copied once here, so a later setGravity on this view does not reach the inner
        // view.
        textView.setGravity(getGravity());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The outline is drawn first and the fill drawn over it; because a stroke is centred on
        // the glyph edge, the fill hides its inner half and the outline shows outside the letters.
        textView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        textView.layout(left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence tt = textView.getText();

        // Text is copied only when it differs from the inner view's, and postInvalidate then
        // queues a redraw so the outline matches the new text.
        if (tt == null || !tt.equals(this.getText())) {
            textView.setText(getText());
            postInvalidate();
        }
        // Uses the same specs as this view so the inner text wraps at the same width.
        textView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Both views share the same params object.
        textView.setLayoutParams(params);
    }
}
