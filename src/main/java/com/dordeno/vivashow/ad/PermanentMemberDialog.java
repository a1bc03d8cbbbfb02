/*
 * Dialog built on BaseDialog that shows a description, a confirm button, a dismiss text and a
 * looping Lottie arrow. The button and the text forward clicks to an optional listener, and the
 * arrow starts playing as soon as the dialog is constructed.
 */
package com.dordeno.vivashow.ad;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.dordeno.vivashow.base.BaseDialog;
import com.dordeno.vivashow.base.R;
import com.dordeno.vivashow.utils.SystemInfoUtils;

public class PermanentMemberDialog extends BaseDialog {

    /**
     * Inner container returned by getContentView, distinct from rootView.
     */
    public View dialogLayout;
    public LottieAnimationView arrowAnimation;
    public PermanentMemberDialogListener listener;

    /**
     * Looks up views in rootView right after super(context), so BaseDialog's constructor must
     * already have inflated the layout from getLayoutId.
     */
    public PermanentMemberDialog(@NonNull Context context) {
        super(context);
        dialogLayout = rootView.findViewById(R.id.ll_dialog);

        arrowAnimation = (LottieAnimationView) rootView.findViewById(R.id.lottie_arrow);

        // The lambda reads the listener field at click time, so setListener may be called after
        // construction; with no listener set, both clicks do nothing.
        rootView.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            if (listener != null) {
                listener.onConfirm();
            }
        });

        rootView.findViewById(R.id.tv_dismiss).setOnClickListener(v -> {
            if (listener != null) {
                listener.onCancel();
            }
        });

        playArrowAnimation();
    }

    @Override
    public View getContentView() {
        return dialogLayout;
    }

    @Override
    public int getLayoutId() {
        return R.layout.library_detain_dialog;
    }

    /**
     * Fills the permanent_member_only_s format string with description as its argument and puts
     * the result in tv_des.
     */
    public void setDescription(String description) {
        ((TextView)rootView.findViewById(R.id.tv_des)).setText(getContext().getString(R.string.permanent_member_only_s, description));
    }

    public void setListener(PermanentMemberDialogListener listener) {
        this.listener = listener;
    }

    /**
     * Resets progress to 0 before loading, loops without end (repeat count -1) and picks the
     * mirrored arrow asset when the layout is right-to-left.
     */
    public final void playArrowAnimation() {
        arrowAnimation.setProgress(0);
        arrowAnimation.setImageAssetsFolder("/");
        arrowAnimation.setRepeatCount(-1);
        arrowAnimation.setAnimation(SystemInfoUtils.isRtl() ? "right_white_arrow_rtl.json" : "right_white_arrow.json");
        arrowAnimation.playAnimation();
    }

    public interface PermanentMemberDialogListener {
        void onConfirm();
        void onCancel();
    }
}
