/*
 * A full-screen dialog built from the dialog_skip layout. Taps on the background or the cancel
 * text report onSkipClicked, and taps on the next text report onClickNext. show and dismiss share
 * one 200 ms decelerating fade animator: show fades the content in after the window appears, and
 * dismiss fades it out and only then dismisses the window. isShown reports the checkbox state, not
 * whether the dialog is visible.
 */
package com.selterel.garvotia.module.tool.music.ui.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.garvotia.module.tool.music.R;

import bitmap.AnimatorUtils;
import music.ui.DialogView;

public class SkipDialog extends Dialog implements DialogView {

    public static final String TAG = "SkipDialog";
    public Listener listener;

    public CheckBox checkBox;
    /**
     * Despite its name, this is true while fading in (alpha follows the ratio) and false while
     * fading out (alpha is 1 minus the ratio, followed by the real dismiss).
     */
    public boolean dismissing;
    public View backgroundView;
    public TextView cancelView;
    public TextView nextView;
    public RelativeLayout blankView;
    public View contentView;
    public ValueAnimator fadeAnimator;

    public SkipDialog(Activity activity) {
        super(activity, R.style.FullDialogTheme);
        initDialog();

    }

    /**
     * Returns true only when the checkbox exists and is checked; dialog visibility plays no part.
     */
    @Override
    public boolean isShown() {
        return checkBox != null && checkBox.isChecked();
    }

    @Override
    public void destroy() {
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
    }

    /**
     * Every dismiss goes through the fade-out. The window is removed later, by superDismiss, when
     * the fade ends.
     */
    @Override
    public void dismiss() {
        animateDismiss(false);
    }

    public final void initDialog() {
        bindViews();
        bindClickListeners();

    }

    public final void noop(){

    }

    public final void bindClickListeners() {

        backgroundView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SkipDialog.this.listener != null){
                    listener.onSkipClicked();
                }
            }
        });
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SkipDialog.this.listener != null){
                    listener.onClickNext();
                }
            }
        });
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SkipDialog.this.listener != null){
                    listener.onSkipClicked();
                }
            }
        });
        // An empty listener still makes blankView clickable, so taps that land on it are consumed
        // instead of passing to views underneath.
        blankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * setContentView must come before the lookups, because Dialog.findViewById searches the
     * window's installed content.
     */
    public final void bindViews() {
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_skip, null);
        setContentView(contentView);
        checkBox = findViewById(R.id.cb);
        backgroundView = findViewById(R.id.v_bg);
        cancelView = findViewById(R.id.tv_cancel);
        nextView = findViewById(R.id.tv_next);
        blankView = findViewById(R.id.rl_blank);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Immersive full-screen flags are applied on every start, which hides the status and
     * navigation bars while the dialog is up.
     */
    @Override
    public void onStart() {
        super.onStart();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void show() {
        // The window is shown first so the content is attached before its alpha is animated up.
        super.show();
        animateDismiss(true);
    }

    /**
     * Fades in when show is true and fades out when it is false. For example, at ratio 0.3 the
     * alpha is 0.3 when fading in and 0.7 when fading out. The listeners are built once and read
     * dismissing on each frame. Cancelling the animator also fires onAnimationEnd, so cancelling
     * during a fade-out still dismisses the window.
     */
    public final void animateDismiss(boolean show) {
        dismissing = show;
        if (fadeAnimator == null) {
            fadeAnimator = ValueAnimator.ofFloat(0f, 1f);
            fadeAnimator.setDuration(200L);
            fadeAnimator.setInterpolator(new DecelerateInterpolator());
            fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float ratio = (float) animation.getAnimatedValue();
                    contentView.setAlpha(dismissing ? ratio: (1 - ratio));
                }
            });
            fadeAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (!dismissing) {
                        superDismiss();
                    }
                }
            });
        }
        AnimatorUtils.resetDurationScale();
        fadeAnimator.start();
    }

    /**
     * This bypasses the overridden dismiss; calling dismiss() here would start another fade-out.
     */
    private void superDismiss() {
        super.dismiss();
    }

    public interface Listener {
        void onSkipClicked();
        void onClickNext();
    }
}
