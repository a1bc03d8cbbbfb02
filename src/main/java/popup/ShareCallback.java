/*
 * Builds a tip bubble as a PopupWindow whose content is one TextView, with the bubble shape drawn
 * as that view's background by the nested BubbleDrawable. Text and colour setters apply to the
 * view at once, while padding, corner and arrow setters only store values that build() reads.
 * build() converts the dp sizes to px, adds room for the arrow under the text, installs a new
 * drawable and measures the view, so callers can read its measured size when placing the popup.
 * Changing the stored sizes after build() has no effect until build() runs again.
 */
package popup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A small tip bubble (a rounded box with an arrow under it) shown next to a view. Set it up with
 * the chained setters, then build() before showing; after build() the content view is measured.
 */
public class ShareCallback extends PopupWindow {

    private final Context context;
    private final TextView textView;
    private int cornerRadiusDp = 4;
    private int arrowHeightDp = 0;
    /**
     * ARGB, so 0xCC alpha is 204/255, which is black at about 80% opacity.
     */
    private int bubbleColor = 0xCC000000;
    /**
     * Left, top, right and bottom, in px, in that order.
     */
    private final int[] padding = new int[4];

    public ShareCallback(Context context) {
        super(context);
        this.context = context;
        textView = new TextView(context);
        setContentView(textView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent window background, so only the drawn bubble shape is visible.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    public ShareCallback setText(CharSequence text) {
        textView.setText(text);
        return this;
    }

    /** In sp. */
    public ShareCallback setTextSize(int size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        return this;
    }

    public ShareCallback setTextColor(int color) {
        textView.setTextColor(color);
        return this;
    }

    /** In px, around the text. */
    public ShareCallback setPadding(int left, int top, int right, int bottom) {
        padding[0] = left;
        padding[1] = top;
        padding[2] = right;
        padding[3] = bottom;
        return this;
    }

    /** In dp. */
    public ShareCallback setCornerRadius(int radius) {
        cornerRadiusDp = radius;
        return this;
    }

    /** In dp; 0 draws no arrow. */
    public ShareCallback setArrowHeight(int height) {
        arrowHeightDp = height;
        return this;
    }

    public ShareCallback build() {
        int arrow = dp(arrowHeightDp);
        // The arrow is drawn inside the view's own bounds, so its height is added to the bottom
        // padding to keep the text above it. For example, an arrow of 6dp at density 2 is 12px, so
        // a bottom padding of 8 becomes 20.
        textView.setPadding(padding[0], padding[1], padding[2], padding[3] + arrow);
        textView.setBackground(new BubbleDrawable(bubbleColor, dp(cornerRadiusDp), arrow));
        // Both specs are UNSPECIFIED, so the view takes its natural text size plus padding, and
        // getMeasuredWidth/Height are valid afterwards.
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return this;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel, so 5dp at density 1.5 gives 7.5 + 0.5 = 8.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A rounded box with a centred arrow of arrowHeight below it. */
    private static final class BubbleDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float radius;
        private final float arrowHeight;

        BubbleDrawable(int color, float radius, float arrowHeight) {
            paint.setColor(color);
            this.radius = radius;
            this.arrowHeight = arrowHeight;
        }

        @Override
        public void draw(Canvas canvas) {
            RectF box = new RectF(getBounds());
            // The arrow is carved from the bottom of the bounds. With a height of 60 and an arrow
            // of 12, the box ends at 48 and the arrow tip reaches 60.
            box.bottom -= arrowHeight;
            canvas.drawRoundRect(box, radius, radius, paint);
            // With zero height the box fills all the bounds and no path is drawn.
            if (arrowHeight > 0) {
                Path arrow = new Path();
                float centre = box.centerX();
                // The base is twice the arrow's height wide and centred under the box, so the
                // sides meet the tip at 45 degrees.
                arrow.moveTo(centre - arrowHeight, box.bottom);
                arrow.lineTo(centre + arrowHeight, box.bottom);
                arrow.lineTo(centre, box.bottom + arrowHeight);
                arrow.close();
                canvas.drawPath(arrow, paint);
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent, because the paint colour carries alpha and the corners and the area
            // beside the arrow stay empty.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
