/*
 * Draws itself in onDraw rather than from an image: a circle fitted to the smaller side and a
 * cross whose arms scale with it. Both use anti-aliased paints set once in the constructor.
 * setOnCloseBtnClickListener turns an ordinary click into the listener's call.
 */
package com.dorrezo.space.web.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The round close button the SDK lays over a full-screen placement page: a translucent dark
 * circle with a white cross. A tap goes to the close listener.
 */
public class CloseButton extends View {

    public interface OnCloseBtnClickListener {
        void onCloseBtnClick();
    }

    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CloseButton(Context context) {
        super(context);
        // Black at alpha 0x80 out of 0xFF, about half see-through.
        circlePaint.setColor(Color.argb(0x80, 0, 0, 0));
        crossPaint.setColor(Color.WHITE);
        crossPaint.setStrokeCap(Paint.Cap.ROUND);
        // A 2 dp stroke turned into pixels, e.g. 6 px at density 3.
        crossPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        setContentDescription("close");
    }

    public void setOnCloseBtnClickListener(final OnCloseBtnClickListener listener) {
        // A null listener removes the click listener altogether.
        setOnClickListener(listener == null ? null : v -> listener.onCloseBtnClick());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float radius = Math.min(w, h) / 2f;
        canvas.drawCircle(w / 2f, h / 2f, radius, circlePaint);
        // Each half-arm of the cross is 40% of the radius; on a 40 by 40 px view the radius is 20,
        // the arm 8, and the first line runs from (12,12) to (28,28).
        float arm = radius * 0.4f;
        canvas.drawLine(w / 2f - arm, h / 2f - arm, w / 2f + arm, h / 2f + arm, crossPaint);
        canvas.drawLine(w / 2f + arm, h / 2f - arm, w / 2f - arm, h / 2f + arm, crossPaint);
    }
}
