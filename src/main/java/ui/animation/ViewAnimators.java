/*
 * Builds unstarted property animators for a view's alpha, scale or translation, each wrapped in an
 * AnimatorSet whose duration and interpolator are pushed down to its child animators. Callers
 * combine or start the returned objects themselves. scaleXYToAnimator is given only an end value,
 * so it reads its starting scale when it begins rather than when it is built.
 */
package ui.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

public class ViewAnimators {
    public static AnimatorSet alphaAnimator(final View v, float start, float end, int duration, TimeInterpolator interpolator) {
        AnimatorSet set = new AnimatorSet();
        // Alpha jumps to start when the set plays, whatever value the view showed before.
        set.playTogether(ObjectAnimator.ofFloat(v, View.ALPHA, start, end));

        // The set-level duration overrides any duration on the children.
        set.setDuration(duration);
        set.setInterpolator(interpolator);
        return set;
    }

    /**
     * Animates any object's float property by name through ObjectAnimator's setter lookup; for
     * example, "rotation" uses setRotation. The animator is returned without being wrapped in a
     * set.
     */
    public static Animator propertyAnimator(Object v, String property, float start, float end, int duration, TimeInterpolator interpolator) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, property, start, end);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        return animator;
    }

    public static AnimatorSet scaleXYAnimator(final View v, float start, float end, int duration, TimeInterpolator interpolator) {
        AnimatorSet set = new AnimatorSet();
        // Scale X and Y run together with the same values, so both axes stay equal throughout the
        // animation.
        set.playTogether(ObjectAnimator.ofFloat(v, View.SCALE_X, start, end), ObjectAnimator.ofFloat(v, View.SCALE_Y, start, end));

        set.setDuration(duration);
        set.setInterpolator(interpolator);
        return set;
    }

    public static AnimatorSet scaleXYToAnimator(final View v, float end, int duration, TimeInterpolator interpolator) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(v, View.SCALE_X, end), ObjectAnimator.ofFloat(v, View.SCALE_Y, end));

        set.setDuration(duration);
        set.setInterpolator(interpolator);
        return set;
    }

    public static AnimatorSet scaleXAnimator(final View v, float start, float end, int duration, TimeInterpolator interpolator) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(v, View.SCALE_X, start, end));

        set.setDuration(duration);
        set.setInterpolator(interpolator);
        return set;
    }

    public static AnimatorSet translationXAnimator(final View v, float start, float end, int duration, TimeInterpolator interpolator) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(v, View.TRANSLATION_X, start, end));

        set.setDuration(duration);
        set.setInterpolator(interpolator);
        return set;
    }

    public static AnimatorSet translationYAnimator(final View v, float start, float end, int duration, TimeInterpolator interpolator) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(v, View.TRANSLATION_Y, start, end));

        set.setDuration(duration);
        set.setInterpolator(interpolator);
        return set;
    }
}
