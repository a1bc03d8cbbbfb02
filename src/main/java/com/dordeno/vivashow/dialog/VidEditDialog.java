/*
 * A window-based dialog with a text field and two text buttons, using the same scale-and-fade
 * animations as VidBaseDialog. The constructor builds the whole view, sets the button labels and
 * arranges for the keyboard to open once the dialog is shown. show() plays the enter animation
 * after the window is up. dismiss() routes through dismissWithAnimation, which plays the exit and
 * only then closes the window. The dismissing flag stops a second dismiss from starting while one
 * is running, and EditDialogListener receives the button taps.
 */
package com.dordeno.vivashow.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.dordeno.vivashow.base.R;

public class VidEditDialog extends Dialog {

    /**
     * True only while the exit animation runs; it is reset when the animation ends, unlike
     * VidBaseDialog's flag.
     */
    private boolean dismissing;

    private EditDialogListener listener;

    private View dialogView;
    private TextView leftTextView;
    private TextView rightTextView;
    private EditText editText;
    private View contentView;

    public VidEditDialog(@NonNull Context context, String left, String right) {
        super(context);
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.vid_edit_dialog_simple, null, false);
        setContentView(contentView);
        // The transparent window background leaves only the layout's own panel visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // ADJUST_RESIZE resizes the window to make room for the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        dialogView = contentView.findViewById(R.id.ll_dialog);
        editText = contentView.findViewById(R.id.et_content_dialog);
        // Focus here, together with the show listener below, lets the keyboard open for this field
        // as soon as the dialog appears.
        editText.requestFocus();
        leftTextView = contentView.findViewById(R.id.tv_left_dialog);
        rightTextView = contentView.findViewById(R.id.tv_right_dialog);
        leftTextView.setText(left);
        rightTextView.setText(right);
        // The left button reports confirm and the right reports cancel; neither closes the dialog,
        // so the listener must call dismiss().
        leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onConfirm();
                }
            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // SHOW_IMPLICIT marks the keyboard request as not made explicitly by the user.
                    imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    public void setListener(EditDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // Overridden so a plain dismiss() call also animates before closing.
        dismissWithAnimation(null);
    }

    public void dismissWithAnimation(Runnable run) {
        // A call made during the exit animation returns at once, and its runnable never runs.
        if (dismissing) {
            return;
        }
        // Not on screen: close immediately and run the callback with no animation.
        if (!isShowing()) {
            super.dismiss();
            if (run != null) {
                run.run();
            }
            return;
        }
        dismissing = true;
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new AnticipateInterpolator());
        dialogView.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(200);
        contentView.startAnimation(alphaAnimation);

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissing = false;
                // Calls Dialog.dismiss directly; calling this.dismiss() here would start the exit
                // animation again.
                VidEditDialog.super.dismiss();
                if (run != null) {
                    run.run();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public String getText() {
        // Returns empty text rather than null when the field is missing.
        if (editText != null) {
            return editText.getText().toString();
        }
        return "";
    }

    public void setHint(@StringRes int res) {
        // Zero is treated as no resource and leaves the hint unchanged.
        if (res == 0) {
            return;
        }
        if (editText != null) {
            editText.setHint(res);
        }
    }

    @Override
    public void show() {
        // Showing twice is skipped, and so is showing for a finishing activity.
        if (isShowing() || (getContext() instanceof Activity && ((Activity) getContext()).isFinishing())) {
            return;
        }
        // The window is shown first so the views are attached when the animations start.
        super.show();

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1f, 0.8f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(200);
        scaleAnimation.setInterpolator(new OvershootInterpolator());
        dialogView.startAnimation(scaleAnimation);

        AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1f);
        alphaAnimation.setDuration(200);
        contentView.startAnimation(alphaAnimation);
    }

    public interface EditDialogListener {
        void onConfirm();

        void onCancel();
    }
}
