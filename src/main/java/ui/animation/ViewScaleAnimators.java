/*
 * Shortcut that animates a view's X and Y scale from their current value to a target with an
 * accelerate-decelerate curve.
 */
package ui.animation;

import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public final class ViewScaleAnimators {

    public static AnimatorSet scaleXYTo(View v, float target, int duration) {
        return ViewAnimators.scaleXYToAnimator(v, target, duration, new AccelerateDecelerateInterpolator());
    }
}
