/*
 * Snaps a frame size's width-to-height ratio to a fixed set of common ratios and derives canvas
 * sizes from a ratio, choosing larger dimensions when DeviceUtils reports a high-end device.
 */
package app.media4;

import com.dordeno.engine.component.vvc.vvcsdk.util.VeMSize;
import com.dordeno.mobile.engine.composite.model.DeviceUtils;

public class RatioUtils {
    // Common aspect ratios (raw value = width/height)
    public static final float ONE_TO_ONE_RATIO = 1.0f;           // Square 1:1
    public static final float RATIO_4_3_LANDSCAPE = 3f / 4f;     // Portrait 3:4
    public static final float RATIO_4_3_PORTRAIT_INVERSE = 4f / 3f; // Landscape 4:3
    public static final float RATIO_5_4 = 4f / 5f;               // 4:5 portrait
    public static final float RATIO_16_9 = 16f / 9f;             // Widescreen 16:9
    public static final float RATIO_9_16 = 9f / 16f;             // Vertical 9:16
    public static final float RATIO_2_1 = 2f;                    // Ultra-wide 2:1
    public static final float RATIO_2_35_1 = 2.35f;              // Cinematic 2.35:1

    public static float snapToStandardRatio(VeMSize size) {
        if (size == null) return -1.0f;

        // Despite its name this holds width divided by height; a zero height makes it infinite or
        // NaN, which matches no standard ratio and is returned as is.
        float width = size.width * 1.0f / size.height;

        float delta = 0.04f;

        // Candidates are tried in this order and the first that VvcSdkUtil.isNearlyEqual accepts
        // with tolerance 0.04 wins; e.g. 1920x1080 gives 1.7778 and returns RATIO_16_9.
        if (VvcSdkUtil.isNearlyEqual(width, ONE_TO_ONE_RATIO, delta)) {
            return ONE_TO_ONE_RATIO;
        }

        if (VvcSdkUtil.isNearlyEqual(width, RATIO_4_3_LANDSCAPE, delta)) {
            return RATIO_4_3_LANDSCAPE;
        }

        if (VvcSdkUtil.isNearlyEqual(width, RATIO_4_3_PORTRAIT_INVERSE, delta)) {
            return RATIO_4_3_PORTRAIT_INVERSE;
        }

        if (VvcSdkUtil.isNearlyEqual(width, RATIO_5_4, delta)) {
            return RATIO_5_4;
        }

        if (VvcSdkUtil.isNearlyEqual(width, RATIO_16_9, delta)) {
            return RATIO_16_9;
        }

        if (VvcSdkUtil.isNearlyEqual(width, RATIO_9_16, delta)) {
            return RATIO_9_16;
        }

        if (VvcSdkUtil.isNearlyEqual(width, RATIO_2_1, delta)) {
            return RATIO_2_1;
        }

        if (VvcSdkUtil.isNearlyEqual(width, RATIO_2_35_1, delta)) {
            return RATIO_2_35_1;
        }

        return width;
    }

    public static VeMSize getSquareCanvasSize() {
        if (DeviceUtils.isHighEndDevice()) {
            return new VeMSize(1920, 1920);
        } else {
            return new VeMSize(1080, 1080);
        }
    }

    public static VeMSize getSizeForRatio(float ratio) {
        // The sign is dropped, so the -1.0 that snapToStandardRatio returns for a null size
        // becomes 1.0 and yields a square.
        ratio = Math.abs(ratio);
        if (ratio <= 1.0f) {
            // Portrait / square
            if (DeviceUtils.isHighEndDevice()) {
                // Width is fixed and height derived, truncated toward zero: 9:16 gives 720 /
                // 0.5625 = 1280; a ratio of 0 gives an infinite height, which the cast turns into
                // Integer.MAX_VALUE.
                return new VeMSize(720, (int) (720.0f / ratio));
            } else {
                return new VeMSize(480, (int) (480.0f / ratio));
            }
        } else {
            // Landscape
            if (DeviceUtils.isHighEndDevice()) {
                return new VeMSize((int) (720.0f * ratio), 720);
            } else {
                // Height is fixed and width derived: 16:9 gives 480 * 1.7778 = 853.33, truncated
                // to 853.
                return new VeMSize((int) (480.0f * ratio), 480);
            }
        }
    }
}
