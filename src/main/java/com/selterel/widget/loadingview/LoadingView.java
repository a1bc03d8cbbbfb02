/*
 * A loading dialog with the same single-instance show and dismiss scheme as the configurable
 * variant, but with a fixed layout and no listener. On each resume it spins its root view
 * continuously.
 */
package com.selterel.widget.loadingview;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

public class LoadingView extends DialogFragment {

    /**
     * A weak reference to the current dialog, which may already be collected; dismissDialog resets
     * it to null every time.
     */
    private static WeakReference<LoadingView> mInstance;

    /**
     * Calls the hide hook and dismisses only when the tracked dialog still exists and is not
     * hidden. Any exception is swallowed, and the reference is cleared regardless.
     */
    public static void dismissDialog() {
        if (mInstance != null) {
            LoadingView loadingViewFragment = mInstance.get();
            if (loadingViewFragment != null){
                if (!loadingViewFragment.isHidden()) {
                    try {
                        loadingViewFragment.onLoadingViewHide();
                        loadingViewFragment.dismissAllowingStateLoss();
                    } catch (Exception e) {
                        e.getMessage();
                    }
                }
            }
        }

        mInstance = null;
    }


    public static synchronized void showDialog(final FragmentActivity activity) {
        // Dismissing the previous dialog first means a repeat call replaces it instead of stacking
        // a second one.
        dismissDialog();
        LoadingView loadingView = new LoadingView();
        mInstance = new WeakReference<>(loadingView);
        // The tag is the host activity's toString.
        loadingView.show(activity.getSupportFragmentManager(), activity.toString());
    }

    public static synchronized void showDialog(Fragment fragment) {
        dismissDialog();
        LoadingView loadingView = new LoadingView();
        mInstance = new WeakReference<>(loadingView);
        loadingView.show(fragment.getChildFragmentManager(), fragment.toString());
    }

    public int getLayoutRes() {
        return R.layout.m_layout_loading_view;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches do not close the dialog.
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(), container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        onLoadingViewShow();
    }

    public void onLoadingViewShow() {
        // Rotates the fragment's root view from 0 to 359 degrees every second at constant speed,
        // repeating indefinitely. Because it ends at 359, the last frame differs from the first
        // frame at 0 degrees. The animator is not kept, and since this runs on each resume, every
        // resume starts a new one.
        ObjectAnimator rotate = ObjectAnimator.ofFloat(getView(), "rotation", 0, 359);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setDuration(1000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.start();
    }

    /**
     * Empty hook; dismissDialog calls it before dismissing.
     */
    public void onLoadingViewHide() {
    }

}
