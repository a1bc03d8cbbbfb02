/*
 * Ready-made scale, fade and slide effects for a view, built from ViewAnimators and
 * ViewScaleAnimators and mostly started immediately. Bounce chains play their steps one after
 * another with playSequentially. Each scaleXYTo step has only an end value, so it starts from
 * whatever scale the previous step left, and the steps only make sense in this order. Callback
 * variants run FinishCallback from onAnimationEnd, which the framework also calls after a cancel.
 */
package ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;
import java.util.Arrays;

public class ViewAnimationPresets {

    public static void fadeIn(View v) {
        // Fades alpha from 0 to 1 over 200 ms; the view jumps to fully transparent when the fade
        // starts.
        ViewAnimators.alphaAnimator(v, 0f, 1f, 200, new AccelerateDecelerateInterpolator()).start();
    }

    public static void fadeInBounce(View v) {
        // Grows from scale 0 to 1 in 200 ms, then runs the bounce steps, for a total of
        // 200+50+50+70+50+50 = 470 ms.
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(Arrays.asList(
            ViewAnimators.scaleXYAnimator(v, 0f, 1f, 200, new AccelerateDecelerateInterpolator()),
            ViewScaleAnimators.scaleXYTo(v, 1.1F, 50),
            ViewScaleAnimators.scaleXYTo(v, 1F, 50),
            ViewScaleAnimators.scaleXYTo(v, 1.2F, 70),
            ViewScaleAnimators.scaleXYTo(v, 0.85f, 50),
            ViewScaleAnimators.scaleXYTo(v, 1F, 50)
        ));
        set.start();
    }

    public static void bounce(View v) {
        // Overshoots to 1.1, returns to 1, overshoots to 1.2, dips to 0.85 and settles at 1, 270
        // ms in all.
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(Arrays.asList(
            ViewScaleAnimators.scaleXYTo(v, 1.1F, 50),
            ViewScaleAnimators.scaleXYTo(v, 1F, 50),
            ViewScaleAnimators.scaleXYTo(v, 1.2F, 70),
            ViewScaleAnimators.scaleXYTo(v, 0.85f, 50),
            ViewScaleAnimators.scaleXYTo(v, 1F, 50)
        ));
        set.start();
    }

    public static AnimatorSet bounceSequence(View v) {
        // Uses the same steps as bounce but does not start them; the caller must start or combine
        // the returned set.
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(Arrays.asList(
            ViewScaleAnimators.scaleXYTo(v, 1.1F, 50),
            ViewScaleAnimators.scaleXYTo(v, 1F, 50),
            ViewScaleAnimators.scaleXYTo(v, 1.2F, 70),
            ViewScaleAnimators.scaleXYTo(v, 0.85f, 50),
            ViewScaleAnimators.scaleXYTo(v, 1F, 50)
        ));
        return set;
    }

    public static void shortBounce(View v) {
        // Two smaller overshoots, to 1.10 and then 1.15, each followed by a return to 1, 200 ms in
        // all.
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(Arrays.asList(
            ViewScaleAnimators.scaleXYTo(v, 1.10F, 50),
            ViewScaleAnimators.scaleXYTo(v, 1F, 50),
            ViewScaleAnimators.scaleXYTo(v, 1.15F, 50),
            ViewScaleAnimators.scaleXYTo(v, 1F, 50)
        ));
        set.start();
    }

    public static void pressBounce(View v) {
        // Shrinks to 0.92 and then 0.88 before returning to 1, 150 ms in all.
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(Arrays.asList(
            ViewScaleAnimators.scaleXYTo(v, 0.92F, 50),
            ViewScaleAnimators.scaleXYTo(v, 0.88F, 50),
            ViewScaleAnimators.scaleXYTo(v, 1F, 50)
        ));
        set.start();
    }

    public static void squeezeBounce(View v) {
        // Shrinks to 0.85, recovers partway to 0.95, dips to 0.92 and ends at 1, over 200 ms.
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(Arrays.asList(
            ViewScaleAnimators.scaleXYTo(v, 0.85F, 50),
            ViewScaleAnimators.scaleXYTo(v, 0.95F, 50),
            ViewScaleAnimators.scaleXYTo(v, 0.92F, 50),
            ViewScaleAnimators.scaleXYTo(v, 1F, 50)
        ));
        set.start();
    }

    public static void slideYThenNotify(View v, float start, float end, FinishCallback callback) {
        // Moves translationY from start to end over 300 ms; a null callback is allowed.
        AnimatorSet set = ViewAnimators.translationYAnimator(v, start, end, 300, new AccelerateDecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        set.start();
    }

    public static void slideYWithCallback(View v, float start, float end, final FinishCallback callback) {
        // Behaves the same as slideYThenNotify.
        AnimatorSet set = ViewAnimators.translationYAnimator(v, start, end, 300, new AccelerateDecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        set.start();
    }

    public static void bounceWithCallback(View v, final FinishCallback callback) {
        AnimatorSet set = new AnimatorSet();
        set.playSequentially(Arrays.asList(
            ViewScaleAnimators.scaleXYTo(v, 1.1F, 50),
            ViewScaleAnimators.scaleXYTo(v, 1F, 50),
            ViewScaleAnimators.scaleXYTo(v, 1.2F, 70),
            ViewScaleAnimators.scaleXYTo(v, 0.85F, 50),
            ViewScaleAnimators.scaleXYTo(v, 1F, 50)
        ));
        // The listener is on the whole set, so the callback fires once, after the last step, 270
        // ms after the start.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        set.start();
    }

    public static void fadeOutWithCallback(View v, final FinishCallback callback) {
        // Alpha ends at 0, but the view keeps its visibility setting; hiding or removing it is
        // left to the callback.
        AnimatorSet set = ViewAnimators.alphaAnimator(v, 1f, 0f, 200, new AccelerateDecelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        });
        set.start();
    }

    public static void pulse(View v, int times, int delay) {
        if (times < 1) {
            return;
        }
        AnimatorSet set = new AnimatorSet();
        // Each pulse takes delay ms, half growing to 1.1 and half returning to 1. Integer division
        // drops an odd remainder: delay 301 gives 150 ms halves, and times 3 then gives 6 steps
        // over 900 ms.
        int singleDelay = delay / 2;
        ArrayList<Animator> animators = new ArrayList<>();
        for (int i = 0; i < times; i++) {
            animators.add(ViewAnimators.scaleXYToAnimator(v, 1.1f, singleDelay, new AccelerateDecelerateInterpolator()));
            animators.add(ViewAnimators.scaleXYToAnimator(v, 1f, singleDelay, new AccelerateDecelerateInterpolator()));
        }
        set.playSequentially(animators);
        set.start();
    }
}
