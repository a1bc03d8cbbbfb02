/*
 * Computes output frame sizes from _LocalSize width/height pairs: scaling into a box, covering a
 * minimum square, clamping to a resolution tier, snapping to common aspect ratios and rounding to
 * multiples of 4 or 16. fitToResolution is the main chain: it picks a minimum and maximum for the
 * tier, fitInRange enlarges with fitRect so the short side reaches the minimum and falls back to
 * scaleToFit when the long side passes the maximum, then alignSize rounds to 16. alignSize and the
 * 368x640 adjustment in fitToResolution change the object passed in; other methods return new
 * objects or, in their fallbacks, one of their arguments.
 */
package com.dordeno.mobile.engine.composite.local.util;

import com.dordeno.mobile.engine.composite.local.entity._LocalSize;

/**
 * 长宽尺寸的相关操作类
 */
@SuppressWarnings("all")
public class SizeUtils {

    /**
     * Used for DEFAULT_SIZE and createDefaultSize, and compared in getSquareSize.
     */
    public static final int DEFAULT_WIDTH = 640;
    public static final int DEFAULT_HEIGHT = 480;
    /**
     * Width divided by height for the ratios snapToAspectRatio snaps to; 1.3333334f and the like
     * are the fractions rounded to float.
     */
    public static final float RATIO_1_1 = 1f;
    public static final float RATIO_3_4 = 0.75f;
    public static final float RATIO_4_3 = 1.3333334f;
    public static final float RATIO_4_5 = 0.8f;  //4:5
    public static final float RATIO_16_9 = 1.7777778f;//16:9
    public static final float RATIO_9_16 = 0.5625f;//9:16
    public static final float RATIO_2_1 = 2f;//2:1 全景
    public static final float RATIO_2_35_1 = 2.35f;//2.35:1 宽屏电影

    /**
     * Shared objects whose fields can be assigned, so a caller changing them changes them for
     * getSquareSize and scaleToFit's fallback too.
     */
    public final static _LocalSize DEFAULT_SIZE = new _LocalSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
    public final static _LocalSize SMALL_SIZE = new _LocalSize(320, 240);

    /**
     * 分辨率对齐到16位
     *
     * @param size
     */
    public static _LocalSize alignSize(_LocalSize size) {
        // Rounds width and height in place to the nearest multiple of 16 and returns the same
        // object; null passes through.
        if (size != null) {
            size.width = alignValue(size.width, 16);
            size.height = alignValue(size.height, 16);
        }
        return size;
    }

    /**
     * 用四舍五入法对value进行对齐
     *
     * @param value
     */
    public static int alignValue(int value, int align) {
        if (align > 0) {
            // Adding half the step before integer division rounds to nearest with halves going up:
            // 1085 with align 16 gives (1085 + 8) / 16 * 16 = 1088, while 1072 stays 1072. A
            // non-positive align returns value unchanged.
            return ((value + (align / 2)) / align) * align;
        }
        return value;
    }

    /**
     * 按输出档位把分辨率限制在对应的范围内，会修改传入的尺寸
     *
     * @param size    输出档位：1为720P，2为1080P，3为1600P，4为4K，其它为360P
     * @param outSize 输出分辨率
     */
    public static _LocalSize fitToResolution(int size, _LocalSize outSize) {
        if (outSize == null) {
            return null;
        }

        _LocalSize destSize = outSize;

        final int suggestMaxSize = 480;
        final int __TMP_VGA_WIDTH = 368;
        final int __TMP_VGA_HEIGHT = 640;
        final int __TARGET_VGA_WIDTH = 360;
        // A 368x640 size, in either orientation, gets its short side set to 360 before range
        // fitting.
        if (__TMP_VGA_WIDTH == destSize.width && __TMP_VGA_HEIGHT == destSize.height) {
            destSize.width = __TARGET_VGA_WIDTH;
        } else if (__TMP_VGA_HEIGHT == destSize.width && __TMP_VGA_WIDTH == destSize.height) {
            destSize.height = __TARGET_VGA_WIDTH;
        }

        // Short-side minimum and long-side maximum per tier: 1 gives 720 to 1280, 2 gives 1080 to
        // 1920, 3 gives 1600 to 2560, 4 gives 2160 to 3840, any other value 360 to 640.
        if (1 == size) {
            destSize = fitInRange(destSize, suggestMaxSize * 3 / 2, suggestMaxSize * 8 / 3);
        } else if (2 == size) {
            destSize = fitInRange(destSize, suggestMaxSize * 9 / 4, suggestMaxSize * 4);
        } else if (3 == size) {
            destSize = fitInRange(destSize, suggestMaxSize * 10 / 3, suggestMaxSize * 16 / 3);
        } else if (4 == size) {
            destSize = fitInRange(destSize, suggestMaxSize * 9 / 2, suggestMaxSize * 8);//4K
        } else {
            destSize = fitInRange(destSize, suggestMaxSize * 3 / 4, suggestMaxSize * 4 / 3);
        }

        // fitInRange returns a new object, so this rounding applies to the result and not to
        // outSize.
        alignSize(destSize);
        return destSize;
    }

    /**
     * A fresh 640x480 object each call, so callers may change it without touching DEFAULT_SIZE.
     */
    public static _LocalSize createDefaultSize() {
        _LocalSize toSize = new _LocalSize();
        toSize.width = 640;
        toSize.height = 480;
        return toSize;
    }

    /**
     * 校正目标尺寸在指定的范围内[hdmin-hdmax]使得短边大于等于hdmin
     * 长边小于等于hdmax
     *
     * @param hdTmpSize
     * @param min
     * @param max
     */
    public static _LocalSize fitInRange(_LocalSize hdTmpSize, int min, int max) {
        // With min 720 and max 1280, 1920x1080 becomes 1280x720 through fitRect and is returned
        // since both sides fit. 2000x500 becomes 2880x720, too wide, so the original is scaled
        // into 1280x1280 instead, giving 1280x320.
        int suggestMinSize = min;// 短边肯定要大于这个尺寸
        _LocalSize tmp = fitRect(hdTmpSize, new _LocalSize(suggestMinSize, suggestMinSize));
        // A side less than 8 over max is clamped to it, e.g. 1284 becomes 1280 with max 1280.
        if (tmp.height < max + 8 && tmp.height > max) {
            tmp.height = max;
        }
        if (tmp.width < max + 8 && tmp.width > max) {
            tmp.width = max;
        }
        if (tmp.width <= max && tmp.height <= max) {
            return tmp;
        }

        return scaleToFit(hdTmpSize, new _LocalSize(max, max));
    }


    /**
     * 获取最大的正方形尺寸
     */
    public static _LocalSize getMaxSquareSize() {
        // A new object each call, sized by HdSupportChecker.isSupportHd().
        if (HdSupportChecker.isSupportHd()) {
            return new _LocalSize(1920, 1920);
        } else {
            return new _LocalSize(1080, 1080);
        }
    }

    /**
     * 获取正方形尺寸
     */
    public static _LocalSize getSquareSize() {
        _LocalSize squareSize = new _LocalSize();

        // DEFAULT_WIDTH and DEFAULT_HEIGHT never equal SMALL_SIZE's 320x240, and DEFAULT_SIZE is
        // built from them, so the result is 480x480 unless a caller has reassigned the fields of
        // those shared sizes.
        boolean smallSize = (DEFAULT_WIDTH == SMALL_SIZE.width) && (DEFAULT_HEIGHT == SMALL_SIZE.height);
        boolean normalSize = (DEFAULT_WIDTH == DEFAULT_SIZE.width) && (DEFAULT_HEIGHT == DEFAULT_SIZE.height);

        if (smallSize) {
            squareSize.width = squareSize.height = 240;
        } else if (normalSize) {
            squareSize.width = squareSize.height = 480;
        } else {
            squareSize.width = squareSize.height = 720;
        }

        return squareSize;
    }

    /**
     * 保持源尺寸的宽高比，缩放到刚好放入容器内
     *
     * @param orgSize
     * @param boundSize
     */
    public static _LocalSize scaleToFit(_LocalSize orgSize, _LocalSize boundSize) {
        // Fits the height first, then the width if that result is too wide, in integer arithmetic:
        // 1920x1080 into 1280x1280 tries 2275x1280, too wide, so the width becomes 1280 and the
        // height 1080 * 1280 / 1920 = 720. A null argument returns orgSize as passed; a zero or
        // negative side in either returns a new 640x480.
        if (orgSize != null && boundSize != null) {
            if (isInvalidSize(orgSize) || isInvalidSize(boundSize)) {
                _LocalSize size = new _LocalSize(DEFAULT_SIZE.width, DEFAULT_SIZE.height);
                orgSize = size;
            } else {

                int newSizeX = 0;
                int newSizeY = 0;
                newSizeY = boundSize.height;
                newSizeX = orgSize.width * newSizeY / orgSize.height;
                if (newSizeX > boundSize.width) {
                    newSizeX = boundSize.width;
                    newSizeY = orgSize.height * newSizeX / orgSize.width;
                }

                orgSize = new _LocalSize(newSizeX, newSizeY);
            }

        }

        return orgSize;
    }

    /**
     * Scales the source to cover the bound box rather than fit inside it: the side with the
     * smaller ratio to the box takes the box size and the other grows with the aspect ratio.
     * 1920x1080 against 720x720 gives ratios 2.67 and 1.5, so the height stays 720 and the width
     * becomes 1920 / 1.5 = 1280. Both sides are then rounded to multiples of 4; an invalid source
     * or bound returns boundSize itself.
     */
    public static _LocalSize fitRect(_LocalSize orgSize, _LocalSize boundSize) {

        _LocalSize size = null;
        if (!isInvalidSize(orgSize) && !isInvalidSize(boundSize)) {
            int sizeX = boundSize.width;
            int sizeY = boundSize.height;
            float widthRatio = (float) orgSize.width / boundSize.width;
            float heightRatio = (float) orgSize.height / boundSize.height;

            if (widthRatio > heightRatio) {
                sizeX = (int) (orgSize.width / heightRatio);
            } else {
                sizeY = (int) (orgSize.height / widthRatio);
            }

            // 对齐到4的倍数
            sizeX = SizeUtils.alignValue(sizeX, 4);
            sizeY = SizeUtils.alignValue(sizeY, 4);

            size = new _LocalSize(sizeX, sizeY);
        }

        if (size == null) {
            size = boundSize;
        }
        return size;
    }

    /**
     * 自动适应常用的视频比例
     *
     * @param streamSize
     */
    public static _LocalSize snapToAspectRatio(_LocalSize streamSize) {
        // The ratio is width over height, snapped to the first listed ratio within 0.04, so order
        // matters: 0.78 is near both 3:4 and 4:5 and becomes 0.75. A null size leaves -1, which
        // abs turns into 1, giving a square.
        float videoRatio = -1;
        if (streamSize != null) {
            videoRatio = ((1.0f * streamSize.width) / streamSize.height);
            if (isApproxEqual(videoRatio, RATIO_1_1, 0.04f)) {
                videoRatio = RATIO_1_1;
            } else if (isApproxEqual(videoRatio, RATIO_3_4, 0.04f)) {
                videoRatio = RATIO_3_4;
            } else if (isApproxEqual(videoRatio, RATIO_4_3, 0.04f)) {
                videoRatio = RATIO_4_3;
            } else if (isApproxEqual(videoRatio, RATIO_4_5, 0.04f)) {
                videoRatio = RATIO_4_5;
            } else if (isApproxEqual(videoRatio, RATIO_16_9, 0.04f)) {
                videoRatio = RATIO_16_9;
            } else if (isApproxEqual(videoRatio, RATIO_9_16, 0.04f)) {
                videoRatio = RATIO_9_16;
            } else if (isApproxEqual(videoRatio, RATIO_2_1, 0.04f)) {
                videoRatio = RATIO_2_1;
            } else if (isApproxEqual(videoRatio, RATIO_2_35_1, 0.04f)) {
                videoRatio = RATIO_2_35_1;
            }
        }

        videoRatio = Math.abs(videoRatio);
        // Ratios up to 1 fix the width at 720 or 480 and derive the height; wider ones fix the
        // height. 1280x720 snaps to 16:9 and gives 1280x720 when HdSupportChecker.isSupportHd() is
        // true, otherwise (int)(480 * 1.7777778) = 853 by 480.
        if (videoRatio <= 1) {
            return HdSupportChecker.isSupportHd() ? new _LocalSize(720, (int) (720 / videoRatio)) : new _LocalSize(480, (int) (480 / videoRatio));
        } else {
            return HdSupportChecker.isSupportHd() ? new _LocalSize((int) (720 * videoRatio), 720) :
                    new _LocalSize((int) (480 * videoRatio), 480);
        }
    }

    /**
     * Scales with the long side as width into sizeTargetMaxSize, rounds to 16, then swaps back for
     * portrait or square input. 1080x1920 into 1280x720 is handled as 1920x1080, scaled to
     * 1280x720 and returned as 720x1280.
     */
    public static _LocalSize fitOrientedSize(_LocalSize sizeInput, _LocalSize sizeTargetMaxSize) {
        if (sizeInput == null) {
            return null;
        }
        int sizeMax = sizeInput.height;
        int sizeMin = sizeInput.width;
        boolean bLandscape = false;
        if (sizeInput.width > sizeInput.height) {
            bLandscape = true;
            sizeMax = sizeInput.width;
            sizeMin = sizeInput.height;
        }
        _LocalSize size = scaleToFit(new _LocalSize(sizeMax, sizeMin), sizeTargetMaxSize);

        // 对齐到16的倍数
        alignSize(size);

        alignSize(size);

        // 竖屏时把宽高换回来
        if (!bLandscape && null != size) {
            int temp = size.height;
            size.height = size.width;
            size.width = temp;
        }

        return size;

    }

    /**
     * A difference of exactly maxError does not count as equal.
     */
    public static boolean isApproxEqual(float value, float sweetVale, float maxError) {
        return Math.abs(value - sweetVale) < maxError;
    }

    /**
     * Null or any non-positive side is invalid; scaleToFit and fitRect use this to choose their
     * fallbacks.
     */
    public static boolean isInvalidSize(_LocalSize size) {
        return size == null || size.width <= 0 || size.height <= 0;
    }
}
