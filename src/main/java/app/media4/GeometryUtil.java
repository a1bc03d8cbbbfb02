/*
 * Static geometry helpers: toRect maps each RectF edge through scaleValue onto a 0 to 10000 scale
 * of the given width and height, and makeCenteredRectF builds a float rectangle around a center
 * point.
 */
package app.media4;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * 几何计算工具类（RectF/Rect 坐标转换 + 居中矩形）
 */
public class GeometryUtil {

    /** RectF 坐标按 10000 为基准换算为 Rect，参数无效时返回 null */
    public static Rect toRect(RectF rectF, int width, int height) {
        if (rectF == null || width <= 0 || height <= 0) {
            return null;
        }
        Rect dstRect = new Rect();
        // Each edge becomes value*10000/size, rounded, so a left of 320 in width 640 gives 5000.
        dstRect.left = scaleValue(rectF.left, width, 10000);
        dstRect.top = scaleValue(rectF.top, height, 10000);
        dstRect.right = scaleValue(rectF.right, width, 10000);
        dstRect.bottom = scaleValue(rectF.bottom, height, 10000);
        return dstRect;
    }

    public static int scaleValue(float value, int scaleSize, int base) {
        // A zero size returns 0 instead of dividing by zero; toRect already rejects it, so this
        // matters only for direct callers.
        if (scaleSize == 0) {
            return 0;
        }

        return Math.round(value * base / scaleSize);
    }

    /** 以中心点生成指定尺寸的 RectF */
    public static RectF makeCenteredRectF(float centerX, float centerY,
                                           float widthVal, float heightVal) {
        float halfW = widthVal / 2;
        float halfH = heightVal / 2;
        return new RectF(centerX - halfW, centerY - halfH,
                centerX + halfW, centerY + halfH);
    }
}
