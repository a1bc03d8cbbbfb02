/*
 * Shows a full-width reward dialog whose title, and for "logo" also its picture, depends on the
 * "from" argument read in onCreate. The watch-video button calls the click listener, then reports
 * CLICK_TYPE_AD to the dismiss listener. The close icon reports CLICK_TYPE_CLOSE, and both buttons
 * then dismiss the dialog. A callback runs only if its setter was called before the click.
 */
package com.dordeno.vivashow.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dordeno.vivashow.base.R;

import java.lang.reflect.Field;

import app.image.ImageLoader2;

public class NewAdDialogFragment extends BaseRewardDialogFragment {

    /**
     * Must be the same string that RewardDialogFragment.newInstanceByNewAd writes, or from stays
     * null.
     */
    private static final String ARG_REWARD_FROM = "ARG_REWARD_FROM";
    /**
     * Null when no arguments were set; then no branch in onViewCreated matches and the layout's
     * own title is kept.
     */
    private String from;

    private RewardDialogFragment.RewardClickListener mRewardClickListener;
    private RewardDialogFragment.RewardDismissListener mRewardDismissListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            from = getArguments().getString(ARG_REWARD_FROM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_new_ad_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog's window is ready by onStart, which is why this runs here; the width fills
        // the screen and the transparent background leaves only the layout's views visible.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        ImageView imgPic = view.findViewById(R.id.img_big_pic);
        // Any value other than these four leaves the title and picture as the layout defines them.
        if ("logo".equals(from)) {
            ImageLoader2.loadImage(imgPic, R.drawable.mast_remove_watermark_pic);
            tvTitle.setText(R.string.str_remove_watermark);
        } else if ("template".equals(from)) {
            tvTitle.setText(R.string.str_unlock_pro_templates);
        } else if("download".equals(from)) {
            tvTitle.setText(R.string.str_unlock_download);
        } else if ("photo_enhancer".equals(from)) {
            tvTitle.setText("Unlock Photo Enhancer");
        }


        view.findViewById(R.id.btn_watch_video).setOnClickListener(v -> {
            if (mRewardClickListener != null) {
                mRewardClickListener.onRewardClick(v);
            }
            if (mRewardDismissListener != null) {
                mRewardDismissListener.onRewardDismiss(CLICK_TYPE_AD);
            }
            // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the host
            // has saved its state.
            dismissAllowingStateLoss();
        });

        view.findViewById(R.id.image_close).setOnClickListener(v -> {
            if (mRewardDismissListener != null) {
                mRewardDismissListener.onRewardDismiss(CLICK_TYPE_CLOSE);
            }
            dismissAllowingStateLoss();
        });
        // With cancel off, back presses and outside touches do nothing, so the dialog closes only
        // through these buttons or code calling dismiss.
        setCancelable(false);
    }

    @Override
    public void setRewardClickListener(RewardDialogFragment.RewardClickListener listener) {
        this.mRewardClickListener = listener;
    }

    @Override
    public void setRewardDismissListener(RewardDialogFragment.RewardDismissListener listener) {
        this.mRewardDismissListener = listener;
    }

    /**
     * Sets the same private DialogFragment flags that show normally sets (shown by this fragment,
     * not dismissed), then commits with commitAllowingStateLoss so showing after the host saved
     * its state does not throw. If either field is missing or not writable, the exception is
     * printed and the fragment is never added.
     */
    @Override
    public void show(@NonNull FragmentManager fm, @Nullable String tag) {
        try {
            Field dismissed = DialogFragment.class.getDeclaredField("mDismissed");
            dismissed.setAccessible(true);
            dismissed.set(this, false);
            Field shownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            shownByMe.setAccessible(true);
            shownByMe.set(this, true);
            fm.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
