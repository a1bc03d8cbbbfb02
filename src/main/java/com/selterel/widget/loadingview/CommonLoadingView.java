/*
 * A loading dialog with no title and a transparent background that tracks one current instance
 * through a static weak reference. Each showDialog call first dismisses the tracked instance, then
 * shows a new one on the given activity's or fragment's manager. The layout and visibility
 * listener come from LoadingViewConfig. The listener hears true on every resume and false when
 * dismissDialog hides the dialog.
 */
package com.selterel.widget.loadingview;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

public class CommonLoadingView extends DialogFragment {

    /**
     * Being weak, this reference does not keep a finished dialog alive; it may already return
     * null, and dismissDialog always resets it to null.
     */
    private static WeakReference<CommonLoadingView> mInstance;

    /**
     * Tells the listener the dialog is hiding before dismissing it, and skips both steps when the
     * instance is gone or hidden. The reference is cleared in every case, so a second call does
     * nothing.
     */
    public static void dismissDialog() {
        if (mInstance != null) {
            CommonLoadingView loadingViewFragment = mInstance.get();
            if (loadingViewFragment != null){
                if (!loadingViewFragment.isHidden()) {
                    try {
                        loadingViewFragment.onLoadingViewHide();
                        loadingViewFragment.dismissAllowingStateLoss();
                    } catch (Exception e) {
                        // The exception is swallowed; the message is read and discarded.
                        e.getMessage();
                    }
                }
            }
        }

        mInstance = null;
    }


    public static synchronized void showDialog(final FragmentActivity activity) {
        // Dismissing first keeps at most one instance tracked, so showing twice replaces the
        // earlier dialog rather than stacking.
        dismissDialog();
        CommonLoadingView loadingView = new CommonLoadingView();
        mInstance = new WeakReference<>(loadingView);
        // The host's toString becomes the fragment tag.
        loadingView.show(activity.getSupportFragmentManager(), activity.toString());
    }

    public static synchronized void showDialog(Fragment fragment) {
        dismissDialog();
        CommonLoadingView loadingView = new CommonLoadingView();
        mInstance = new WeakReference<>(loadingView);
        loadingView.show(fragment.getChildFragmentManager(), fragment.toString());
    }

    public int getLayoutRes() {
        // A configured value of 0 means unset, so the bundled compat layout is used.
        return LoadingViewConfig.layoutRes == 0 ? R.layout.m_layout_loading_view_compat : LoadingViewConfig.layoutRes;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Touching outside does not close the dialog.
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
        // This runs on every resume, so the listener can hear true several times, for example
        // after the host returns from the background.
        onLoadingViewShow();
    }

    public void onLoadingViewShow() {
        if (LoadingViewConfig.listener != null) {
            LoadingViewConfig.listener.onVisibilityChanged(this, true);
        }
    }

    public void onLoadingViewHide() {
        if (LoadingViewConfig.listener != null) {
            LoadingViewConfig.listener.onVisibilityChanged(this, false);
        }
    }

}
