/*
 * Shows a dialog, centered in its window, that plays a looping Lottie animation from loading.json.
 * Its content is built in onCreate through setupView, so loadingView stays null until the dialog
 * is first shown, which is why dismiss checks it before cancelling the animation.
 */
package com.dordeno.vivashow.wiget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.dordeno.vivashow.base.R;

public class LoadingDialog extends Dialog {

    public LottieAnimationView loadingView;
    /**
     * Set in the constructor and applied in setupView to both back-key cancelling and cancelling
     * on an outside touch.
     */
    public boolean cancelable;

    public LoadingDialog(@NonNull Context context, String msg, boolean cancelable) {
        this(context, R.style.LoadingDialog, msg, cancelable);
    }

    public final void setupView() {
        setContentView(R.layout.dialog_common_loading);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        loadingView = findViewById(R.id.loadingview);
        loadingView.setProgress(0);
        // A repeat count of -1 makes Lottie loop without end, and the loop runs until dismiss
        // cancels it.
        loadingView.setRepeatCount(-1);
        loadingView.setImageAssetsFolder("/");
        loadingView.setAnimation("loading.json");
        loadingView.playAnimation();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (loadingView != null) {
            loadingView.cancelAnimation();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        setupView();
    }

    /**
     * The other constructor ends here; this one only stores cancelable and builds no views.
     */
    public LoadingDialog(@NonNull Context context, int themeResId, String msg, boolean cancelable) {
        super(context, themeResId);
        this.cancelable = cancelable;
    }
}
