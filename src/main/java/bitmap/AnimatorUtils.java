/*
 * Reads and writes ValueAnimator's private static sDurationScale field by reflection, so
 * animations run at normal speed when the global scale has been set to anything other than 1.
 */
package bitmap;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

/**
 * 将 ValueAnimator 的全局动画时长缩放重置为 1
 */
public class AnimatorUtils {
    @NonNull
    public static Field getDurationScaleField() throws NoSuchFieldException {
        Field field = ValueAnimator.class.getDeclaredField("sDurationScale");
        field.setAccessible(true);
        return field;
    }


    public static float getDurationScale() {
        try {
            Field field = getDurationScaleField();
            // The field is static, so null is passed as the target object.
            return field.getFloat(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returned after any reflection failure; since it is not 1.0, ensureAnimationsEnabled then
        // calls resetDurationScale, which meets the same failure and prints it.
        return -1;
    }


    public static void ensureAnimationsEnabled() {
        if (getDurationScale() != 1.0f) {
            resetDurationScale();
        }
    }

    public static void resetDurationScale() {
        try {
            Field field = getDurationScaleField();
            field.setFloat(null, 1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
