/*
 * Shows a non-cancelable loading dialog with a spinning image and a progress text, driven through
 * static methods that reach the one current instance through a weak reference. Each showDialog
 * first dismisses any earlier dialog, then creates and tracks a new one. setProgress and
 * setListener act on that instance and do nothing when none is tracked or it has been collected.
 * The spinner starts in onResume and stops in onPause and on dismissal, so it runs only while the
 * dialog is resumed.
 */
package com.dordeno.vivashow.home.view;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dordeno.vivashow.home.R;

import java.lang.ref.WeakReference;

public class HomeExportDialog extends DialogFragment {

    /**
     * Weak, so the static slot does not keep a dismissed fragment alive; it is set to null by
     * dismissDialog.
     */
    private static WeakReference<HomeExportDialog> mInstance;
    private ExportCancelListener listener;

    public interface ExportCancelListener {
        void onCancel();
    }

    /**
     * Call this after showDialog. With no live instance the listener is dropped, and each new
     * dialog starts with no listener.
     */
    public static void setListener(ExportCancelListener listener) {
        if (mInstance != null && mInstance.get() != null) {
            mInstance.get().listener = listener;
        }
    }

    private View mRoot;
    private ImageView loadingView;
    private TextView tvProgress;
    private ObjectAnimator mAnimator;

    public static void dismissDialog() {

        if (mInstance != null) {
            HomeExportDialog fragment = mInstance.get();
            // Stops the animator before dismissing. Dismissing with state loss lets this run even
            // after the host has saved its state, and any exception is swallowed.
            if (fragment != null && !fragment.isHidden()) {
                try {
                    fragment.onLoadingViewHide();
                    fragment.dismissAllowingStateLoss();
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        }
        // Cleared even when nothing was dismissed, so the static setters do nothing until the next
        // showDialog.
        mInstance = null;
    }

    public static synchronized void setProgress(String progress) {
        // tvProgress stays null until onCreateView runs, so progress set right after showDialog
        // can be skipped.
        if (mInstance != null && mInstance.get() != null && mInstance.get().tvProgress != null) {
            mInstance.get().tvProgress.setText(progress);
        }
    }

    public static synchronized void showDialog(Fragment fragment) {
        dismissDialog();
        HomeExportDialog dialog = new HomeExportDialog();
        mInstance = new WeakReference<>(dialog);
        // The host fragment's toString serves as the fragment tag.
        dialog.show(fragment.getChildFragmentManager(), fragment.toString());
    }

    public static synchronized void showDialog(FragmentActivity activity) {
        dismissDialog();
        HomeExportDialog dialog = new HomeExportDialog();
        mInstance = new WeakReference<>(dialog);
        dialog.show(activity.getSupportFragmentManager(), activity.toString());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);

        dialog.setCancelable(false);
        dialog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the key release counts, so one back press calls onCancel once. Returning
                // false leaves the key unconsumed, yet setCancelable(false) keeps the dialog open.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
                return false;
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        mRoot = inflater.inflate(R.layout.home_export_loading_view, container, false);
        loadingView = mRoot.findViewById(R.id.progressLoading);
        tvProgress = mRoot.findViewById(R.id.tv_progress);
        return mRoot;
    }

    public void onLoadingViewHide() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    public void onLoadingViewShow() {
        // Spins once every 1000 ms at a steady speed, repeating until hidden or paused.
        onLoadingViewHide();
        // Ending at 359 means the wrap back to 0 does not show the same angle twice.
        ObjectAnimator animator = ObjectAnimator.ofFloat(loadingView, "rotation", 0f, 359f);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
        mAnimator = animator;
    }

    @Override
    public void onResume() {
        super.onResume();
        onLoadingViewShow();
    }

    @Override
    public void onPause() {
        onLoadingViewHide();
        super.onPause();
    }
}
