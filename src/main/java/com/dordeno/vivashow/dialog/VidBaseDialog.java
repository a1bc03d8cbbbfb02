/*
 * Base for dialogs shown as a fragment laid over the activity's content view rather than in their
 * own window. onCreateView takes the subclass's view from onCreateView_, gives it focus so it
 * receives the back key, and then asks getDialogView for the inner panel. onActivityCreated plays
 * the enter animation. dismiss plays the reverse, then removes the fragment and runs the callback
 * and dismiss listener. isDismissing is shared with subclasses: show clears it and dismiss sets
 * it.
 */
package com.dordeno.vivashow.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.log.Logger;

public abstract class VidBaseDialog extends Fragment implements VidDialog {

    static final String TAG = "VidBaseDialog";
    private DismissListener onDissmissListener;

    private View mContentView;
    private View mDialogView;

    /**
     * Stays true after removal until show() is called again, so a repeated dismiss is ignored.
     */
    protected boolean isDismissing;

    public abstract View onCreateView_(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState);

    public abstract View getDialogView();

    public boolean isCancelable() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        mContentView = onCreateView_(inflater, container, savedInstanceState);
        // The key listener receives keys only while this view has focus.
        mContentView.setFocusableInTouchMode(true);
        mContentView.requestFocus();
        mContentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back events are consumed on both down and up, even when not cancelable, so the
                // back key does nothing else; dismissal happens only on the down event.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if(event.getAction() == KeyEvent.ACTION_DOWN && isCancelable())
                    {
                        dismiss();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
        // Must follow onCreateView_, since subclasses set the panel view there.
        mDialogView = getDialogView();
        return mContentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The panel grows from 80% to full size about its center over 200 ms with a slight
        // overshoot, while the whole view fades in.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        mDialogView.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(200);
        mContentView.startAnimation(alphaAnimation);
    }

    @Override
    public void setOnDissmissListener(DismissListener onDissmissListener) {
        this.onDissmissListener = onDissmissListener;
    }

    @Override
    public void show(FragmentManager fm) {
        isDismissing = false;

        try {
            // commitNowAllowingStateLoss adds the fragment at once even after state is saved; any
            // failure is only logged, so the caller gets no error.
            fm.beginTransaction().add(android.R.id.content, this).commitNowAllowingStateLoss();
        } catch (Exception e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    @Override
    public void dismiss() {
        dismiss(null);
    }

    @Override
    public void dismiss(final Runnable callback) {
        // Ignored while a dismiss is running or before the views exist; the callback is dropped in
        // those cases too.
        if (isDismissing || mDialogView == null || mContentView == null) {
            return;
        }
        isDismissing = true;
        // Reverse of the enter animation: the panel shrinks to 80% with an anticipate curve and
        // the view fades out, both over 200 ms.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new AnticipateInterpolator());
        mDialogView.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(200);
        mContentView.startAnimation(alphaAnimation);

        // Removal waits for the fade to finish so that the exit animation is visible.
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // If the activity is gone or finishing, nothing is removed and neither callback
                // runs.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (getFragmentManager() != null) {
                    getFragmentManager().beginTransaction().remove(VidBaseDialog.this).commitNowAllowingStateLoss();
                }
                // Order is fixed: removal, then the per-call callback, then the dismiss listener.
                if (callback != null) {
                    callback.run();
                }
                if (onDissmissListener != null) {
                    onDissmissListener.onDismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


}
