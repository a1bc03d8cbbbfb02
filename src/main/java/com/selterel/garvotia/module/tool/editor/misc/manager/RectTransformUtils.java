/*
 * Static geometry helpers for the engine transform: placing one size centered inside another as a
 * crop rect in 1/10000 units, fitting a size to a width/height ratio, and filling a
 * QTransformPara.
 */
package com.selterel.garvotia.module.tool.editor.misc.manager;

import android.graphics.Rect;

import com.privatra.jallarix.common.MSize;

import jallarix.utils.QTransformPara;

public class RectTransformUtils {
    // crop rect of the inner size centered in the outer size, in 1/10000 units
    public static Rect computeCropRect(MSize inRect, MSize outRect) {
        int NUM_EFFECT_PERCENT = 10000;
        int inwidth = inRect.width;
        int outwidth = outRect.width;
        int inheight = inRect.height;
        int outheight = outRect.height;

        int x;
        int y;

        Rect rect = new Rect();
        if (outwidth != 0) {
            // For width 1080 inside 1920: x = 840*10000/2/1920 = 2187 and right = 1080*10000/1920
            // + 2187 = 7812. A zero outer width leaves left and right at 0, and the int products
            // overflow for sizes above about 214748.
            x = (outwidth - inwidth) * NUM_EFFECT_PERCENT / 2 / outwidth;

            rect.left = x;
            rect.right = inwidth * NUM_EFFECT_PERCENT / outwidth + x;
        }
        if (outheight != 0) {
            y = (outheight - inheight) * NUM_EFFECT_PERCENT / 2 / outheight;

            rect.top = y;
            rect.bottom = inheight * NUM_EFFECT_PERCENT / outheight + y;
        }
        return rect;
    }


    // largest size with the given width/height ratio that fits inside size
    public static MSize scaleSizeByRatio(MSize size, float scaleSize) {
        // A null size or non-positive ratio returns the same object unchanged.
        if (size == null || scaleSize <= 0) {
            return size;
        }

        int w = size.width;
        int h = size.height;

        // For 1920x1080: a ratio of 1.0 gives ww = 1920 > 1080, so w becomes 1080 and the result
        // is 1080x1080; a ratio of 16/9 gives ww = 1080, not above h, so the result is 1920x1080.
        int ww = (int) (w / scaleSize);

        if (ww > h) {
            w = (int) (h * scaleSize);
        } else {
            h = ww;
        }

        return new MSize(w, h);
    }

    public static QTransformPara fillTransformPara(QTransformPara paraIn,
            float scaleX, float scaleY, int angleZ, float shiftx, float shifty,
            float rectL, float rectT, float rectR, float rectB) {
        paraIn.mScaleX = scaleX;
        paraIn.mScaleY = scaleY;
        paraIn.mAngleZ = angleZ;
        paraIn.mShiftX = shiftx;
        paraIn.mShiftY = shifty;
        paraIn.mRectL = rectL;
        paraIn.mRectT = rectT;
        paraIn.mRectR = rectR;
        paraIn.mRectB = rectB;
        // Sets the clear color to opaque black (0, 0, 0, 255) and returns the same object it was
        // given.
        paraIn.mClearR = 0;
        paraIn.mClearG = 0;
        paraIn.mClearB = 0;
        paraIn.mClearA = 255;
        return paraIn;
    }
}
