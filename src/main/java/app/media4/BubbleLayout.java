/*
 * Sizes a text bubble against a target rectangle by asking the engine to measure the bubble's text
 * with a template at the canvas size. measureScale turns that measurement into a width ratio.
 * applyBubbleRect centres a bubble of the measured size, times a scale, on the target. When the
 * effect's custom flag is set, it also writes that rect and the rotation into the effect's 3D
 * transform. Both methods run the same measurement independently, with the same guards in the same
 * order.
 */
package app.media4;

import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;

import transform.ModelConverter;
import jallarix.engine.base.QBubbleMeasureResult;
import jallarix.engine.base.QBubbleTextSource;
import jallarix.engine.base.QStyle;
import jallarix.engine.clip.QEffect;
import jallarix.utils.QRect;
import jallarix.utils.QSize;

public class BubbleLayout {


    /**
     * Returns the target width divided by the measured bubble width; for example, a 300-pixel
     * target over a 150-pixel bubble gives 2.0. A null rect or canvas, empty text, a failed or
     * null measurement, or a target with no area all give 1.0 instead.
     */
    public static float measureScale(QBubbleTextSource bubbleTextSource, String XytPath, VeMSize canvasSize, Rect targetRect) {
        if (targetRect == null || canvasSize == null) {
            return 1.0f;
        }

        // The engine measures in its own size type, so the canvas dimensions are copied into a
        // QSize.
        QSize stylePreviewSize = new QSize();
        stylePreviewSize.mWidth = canvasSize.width;
        stylePreviewSize.mHeight = canvasSize.height;
        if (TextUtils.isEmpty(bubbleTextSource.text)) {
            return 1.0f;
        }

        QBubbleMeasureResult result = null;
        try {
            // Any exception from the engine is printed and swallowed, leaving result null so the
            // caller gets the fallback.
            result = QStyle.measureBubbleSourceByTemplate(XytPath, stylePreviewSize, bubbleTextSource);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result == null) {
            return 1.0f;
        }

        // Only the width takes part in the ratio; the height only has to be positive.
        if (targetRect.width() > 0 && targetRect.height() > 0) {
            return targetRect.width() * 1.0f / result.bubbleW;
        }

        return 1.0f;
    }


    /**
     * Returns false when measurement cannot run or fails, and true otherwise, including when no
     * transform was written.
     */
    public static boolean applyBubbleRect(QBubbleTextSource bubbleTextSource, String XytPath, Rect targetRect
            , float rotation, QEffect effect, VeMSize canvasSize, float scale) {
        if (targetRect == null || canvasSize == null) {
            return false;
        }

        QSize stylePreviewSize = new QSize();
        stylePreviewSize.mWidth = canvasSize.width;
        stylePreviewSize.mHeight = canvasSize.height;
        if (TextUtils.isEmpty(bubbleTextSource.text)) {
            return false;
        }

        QBubbleMeasureResult result = null;
        try {
            result = QStyle.measureBubbleSourceByTemplate(XytPath, stylePreviewSize, bubbleTextSource);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (result == null) {
            return false;
        }

        int bubbleW = result.bubbleW;
        int bubbleH = result.bubbleH;

        RectF bubbleRectF = null;
        // With a non-empty target the measured bubble is scaled, so 200x80 at scale 1.5 becomes a
        // 300x120 rect around the target's centre. An empty target keeps the raw measured size but
        // still uses its centre.
        if (targetRect.width() > 0 && targetRect.height() > 0) {
            bubbleRectF = GeometryUtil.makeCenteredRectF(targetRect.centerX(), targetRect.centerY(), bubbleW * scale, bubbleH * scale);
        } else {
            bubbleRectF = GeometryUtil.makeCenteredRectF(targetRect.centerX(), targetRect.centerY(), bubbleW, bubbleH);
        }

        // The float rect is converted to pixels with the canvas size passed along; a null result
        // skips the transform, but the method still reports success.
        Rect rotateBubbleRect = GeometryUtil.toRect(bubbleRectF, canvasSize.width, canvasSize.height);
        if (rotateBubbleRect != null) {
            QRect qRect = new QRect(rotateBubbleRect.left, rotateBubbleRect.top, rotateBubbleRect.right, rotateBubbleRect.bottom);
            // The transform is written only for effects carrying the custom flag, so other effects
            // keep their current placement.
            if (VVCEffectUtil.isCustomFlagSet(effect)) {
                effect.set3DTransformInfo(ModelConverter.toTransformInfo(qRect, rotation));
            }

        }

        return true;
    }

}
