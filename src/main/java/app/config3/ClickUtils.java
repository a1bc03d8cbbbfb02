package app.config3;

import android.content.Context;
import android.os.SystemClock;

import java.util.Collection;

/**
 * Click throttling plus the small size and collection helpers the UI code reaches through this
 * class.
 */
public class ClickUtils {
    private static long lastClickTime;

    /**
     * True when the previous accepted click was less than interval ms ago; such a click is ignored
     * and does not restart the interval.
     */
    public static synchronized boolean isFastClick(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static int dpToPx(Context context, float dp) {
        return DimenUtils.dpToPx(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return DimenUtils.dpToPx(context, dp);
    }

    public static float dpToPxFloat(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int spToPx(Context context, float sp) {
        return DimenUtils.spToPx(context, sp);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
