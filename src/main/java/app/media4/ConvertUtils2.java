/*
 * Converts between pixel values and a relative scale on which 10000 spans the full width or
 * height, for single values and whole rectangles; each division by a zero size returns 0 instead
 * of dividing.
 */
package app.media4;

import android.graphics.Rect;
import android.graphics.RectF;

public class ConvertUtils2 {
    public static float scaleValue(float valueRelative, float originSize, int scaledSize) {
        if (scaledSize == 0) {
            return 0;
        }
        // Same formula as fromRelative, with the origin size as a float and the divisor as an int.
        return (valueRelative * originSize * 1.0F / scaledSize);
    }

    public static int toPixels(int valueRelative, int originSize) {
        // Example: relative 2500 on a 1000-pixel side gives 2500 * 1000 / 10000 = 250, rounded to
        // the nearest int.
        return Math.round((float) valueRelative * originSize / 10000.0F);
    }

    /** As above without rounding, for fractional relative values. */
    public static float toPixels(float valueRelative, int originSize) {
        return valueRelative * originSize / 10000.0F;
    }

    public static Rect toScaledRect(RectF rectF, int width, int height) {
        // Returns null for a null rect or a non-positive size, so toRelative never sees a zero
        // size here.
        if (rectF != null && width > 0 && height > 0) {
            Rect rect = new Rect();
            rect.left = toRelative(rectF.left, width);
            rect.top = toRelative(rectF.top, height);
            rect.right = toRelative(rectF.right, width);
            rect.bottom = toRelative(rectF.bottom, height);
            return rect;
        } else {
            return null;
        }
    }

    // xRelative取值范围为[0f,10000f]
    public static float fromRelative(float xRelative, float scaledWidth, int width) {
        if (scaledWidth == 0) {
            return 0;
        }
        return xRelative * width * 1.0F / scaledWidth;
    }

    /**
     * Returns the relative value of the absolute value.
     *
     * @param absoluteValue Absolute value to be converted
     * @param originSize    width or height
     * @return relative value
     */
    public static int toRelative(float absoluteValue, int originSize) {
        if (originSize == 0) {
            return 0;
        }
        // Example: 250 of 1000 pixels gives 250 * 10000 / 1000 = 2500, the inverse of toPixels.
        return Math.round(absoluteValue * 10000 / originSize);
    }
}
