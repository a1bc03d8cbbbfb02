/*
 * Shows one crop aspect ratio as selectable text and draws a small dot of the active color under
 * it while it is selected. The ratio fields come either from XML attributes through readAttributes
 * or from an AspectRatio model through setAspectRatio. Both paths compute aspectRatio as ratioX /
 * ratioY, using 0 when either side is 0, and then refresh the label with updateText. applyColor
 * gives one color to both the dot paint and the selected text state, while getAspectRatio(true)
 * flips the axes in place before it returns.
 */
package com.dordeno.mobile.component.crop.view.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dordeno.mobile.component.crop.R;
import com.dordeno.mobile.component.crop.model.AspectRatio;

import java.util.Locale;

public class AspectRatioTextView extends AppCompatTextView {

    /**
     * Multiplier on dotSize that sets how far the dot's center is raised above the point computed
     * in onDraw.
     */
    public final float scaleFactor = 1.5F;
    /**
     * Reused by onDraw to receive the canvas clip rectangle, so no Rect is allocated per frame.
     */
    public final Rect clipBounds = new Rect();
    public int dotSize;
    public String ratioTitle;
    public float ratioX;
    public float ratioY;
    /**
     * Holds ratioX / ratioY, or 0 when either axis is 0; a value of 0 also makes swapRatioAxes do
     * nothing.
     */
    public float aspectRatio;
    public Paint paint;

    public AspectRatioTextView(Context context) {
        this(context, null);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // readAttributes reads the attributes and also recycles the TypedArray.
        readAttributes(context.obtainStyledAttributes(attrs, R.styleable.ucrop_AspectRatioTextView));
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AspectRatioTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);

        readAttributes(context.obtainStyledAttributes(attrs, R.styleable.ucrop_AspectRatioTextView));
    }

    public final void applyColor(@ColorInt int color) {
        // paint is still null if applyColor runs before readAttributes creates it; the text color
        // is set either way.
        if (paint != null) {
            paint.setColor(color);
        }
        // The selected state uses the given color, and every other state falls back to the
        // ucrop_color_widget resource.
        setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{0}},
                new int[]{color, ContextCompat.getColor(getContext(), R.color.ucrop_color_widget)}
        ));
    }

    public void setActiveColor(@ColorInt int activeColor) {
        applyColor(activeColor);
        invalidate();
    }

    /**
     * With reverse true this changes the view: the axes are swapped and the label is rewritten, so
     * repeated true calls alternate, e.g. 4:3 returns 0.75 and then 1.333.
     */
    public float getAspectRatio(boolean reverse) {
        if (reverse) {
            swapRatioAxes();
            updateText();
        }
        return aspectRatio;
    }

    public void setAspectRatio(@NonNull AspectRatio aspectRatio) {
        ratioTitle = aspectRatio.getAspectRatioTitle();
        ratioX = aspectRatio.getAspectRatioX();
        ratioY = aspectRatio.getAspectRatioY();
        // Guards the division, so a 0 on either axis leaves aspectRatio at 0.
        if (ratioX != 0 && ratioY != 0) {
            this.aspectRatio = ratioX / ratioY;
        } else {
            this.aspectRatio = 0;
        }
        updateText();
    }

    public final void readAttributes(@NonNull TypedArray a) {
        setGravity(Gravity.CENTER_HORIZONTAL);

        ratioTitle = a.getString(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_title);
        ratioX = a.getFloat(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_x, 0);
        ratioY = a.getFloat(R.styleable.ucrop_AspectRatioTextView_ucrop_artv_ratio_y, 0);
        if (ratioX != 0 && ratioY != 0) {
            aspectRatio = ratioX / ratioY;
        } else {
            aspectRatio = 0;
        }
        // Dot diameter in pixels; onDraw uses half of it as the radius.
        dotSize = getContext().getResources().getDimensionPixelSize(R.dimen.ucrop_size_dot_scale_text_view);

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);

        updateText();
        // Sets the default active color; it must run after paint is created so that the dot gets
        // the color too.
        applyColor(getResources().getColor(R.color.ucrop_color_widget_active));

        // The array is recycled here, so callers must pass a fresh TypedArray and must not use it
        // afterwards.
        a.recycle();
    }

    public final void updateText() {
        // A non-empty title wins; otherwise the label is the truncated integer axes, e.g. 16.0 and
        // 9.0 give "16:9", and Locale.US keeps the digits ASCII.
        if (!TextUtils.isEmpty(ratioTitle)) {
            setText(ratioTitle);
        } else {
            setText(String.format(Locale.US, "%d:%d", (int) ratioX, (int) ratioY));
        }
    }

    public final void swapRatioAxes() {
        // Skipped when aspectRatio is 0, so a ratio with a zero axis is never swapped and never
        // divided by zero.
        if (aspectRatio != 0) {
            float temp = ratioX;
            ratioX = ratioY;
            ratioY = temp;
            aspectRatio = ratioX / ratioY;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            canvas.getClipBounds(clipBounds);
            // The dot's x is the middle of the clip width, and its y is pointY lifted by dotSize *
            // scaleFactor, drawn with radius dotSize / 2.
            float pointX = (clipBounds.right - clipBounds.left) / 2.f;
            float pointY = (float) clipBounds.bottom - (float) clipBounds.top / 2.f;
            canvas.drawCircle(pointX, pointY - dotSize * scaleFactor, dotSize / 2.f, paint);
        }
    }
}
