/*
 * Builds and shows the reward dialogs, and is itself the older dialog variant. The static
 * factories choose this class, RewardDialogFragmentNew or NewAdDialogFragment, and pass the
 * message, source and ttid through the arguments bundle. This class reads the message and source
 * in onCreate, sets a picture and title per source in onViewCreated, and wires three buttons that
 * report a click type to the dismiss listener before closing. It also declares the two listener
 * interfaces that all three dialog classes here accept.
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

public class RewardDialogFragment extends BaseRewardDialogFragment {

    /**
     * isNew picks RewardDialogFragmentNew instead of this class; both get the same bundle, but
     * only RewardDialogFragmentNew reads the ttid. For example, newInstance(msg, "logo", true, id)
     * returns a RewardDialogFragmentNew whose title is the watermark string.
     */
    public static BaseRewardDialogFragment newInstance(String msg, String from, boolean isNew, String ttid) {
        Bundle args = new Bundle();
        args.putString(ARG_REWARD_MSG, msg);
        args.putString(ARG_REWARD_FROM, from);
        args.putString(ARG_REWARD_TTID, ttid);
        BaseRewardDialogFragment fragment;
        if (isNew) {
            fragment = new RewardDialogFragmentNew();
        } else {
            fragment = new RewardDialogFragment();
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only the source is passed, since NewAdDialogFragment shows no message text.
     */
    public static BaseRewardDialogFragment newInstanceByNewAd(String from) {
        Bundle args = new Bundle();
        args.putString(ARG_REWARD_FROM, from);

        NewAdDialogFragment fragment = new NewAdDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * These key strings also appear in the other dialog classes and must stay equal there, or the
     * arguments are not found.
     */
    private static final String ARG_REWARD_MSG = "ARG_REWARD_MSG";
    private static final String ARG_REWARD_FROM = "ARG_REWARD_FROM";
    private static final String ARG_REWARD_TTID = "ARG_REWARD_TTID";

    private String mMsg;
    private String from;

    private RewardClickListener mRewardClickListener;
    private RewardDismissListener mRewardDismissListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mMsg = getArguments().getString(ARG_REWARD_MSG);
            from = getArguments().getString(ARG_REWARD_FROM);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reward_dialog, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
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

        TextView tvTitle = view.findViewById(R.id.text_msg);
        TextView tvMsg = view.findViewById(R.id.text_des);
        ImageView imgTop = view.findViewById(R.id.img_logo);
        TextView btnWatch = view.findViewById(R.id.btn_watch_video);
        // "template_ad" is handled only in this class and also renames the watch button; any
        // unknown source keeps the layout's picture and title.
        if ("logo".equals(from)) {
            imgTop.setImageResource(R.drawable.lorlavia_dialog_no_watermark);
            tvTitle.setText(R.string.str_remove_watermark);
        } else if ("template".equals(from)) {
            imgTop.setImageResource(R.drawable.mast_dialog_unlock_pro);
            tvTitle.setText(R.string.str_unlock_pro_templates);
        } else if("download".equals(from)) {
            imgTop.setImageResource(R.drawable.mast_dialog_no_ads);
            tvTitle.setText(R.string.str_unlock_download);
        } else if ("template_ad".equals(from)) {
            imgTop.setImageResource(R.drawable.mast_pic_popups_lock);
            tvTitle.setText(R.string.str_unlock_ad_template);
            btnWatch.setText(R.string.str_unlock);
        } else if ("photo_enhancer".equals(from)) {
            imgTop.setImageResource(R.drawable.mast_dialog_unlock_pro);
            tvTitle.setText("Unlock Photo Enhancer");
        }
        // With no message argument, mMsg is null and the text view shows nothing.
        tvMsg.setText(mMsg);

        // The click listener runs before the dismiss listener gets CLICK_TYPE_AD, and the dialog
        // closes even when neither listener is set.
        btnWatch.setOnClickListener(v -> {
            if (mRewardClickListener != null) {
                mRewardClickListener.onRewardClick(v);
            }
            if (mRewardDismissListener != null) {
                mRewardDismissListener.onRewardDismiss(CLICK_TYPE_AD);
            }
            dismissAllowingStateLoss();
        });

        // The dismiss button and the close icon behave the same way, both reporting
        // CLICK_TYPE_CLOSE.
        view.findViewById(R.id.btn_dismiss).setOnClickListener(v -> {
            if (mRewardDismissListener != null) {
                mRewardDismissListener.onRewardDismiss(CLICK_TYPE_CLOSE);
            }
            dismissAllowingStateLoss();
        });

        view.findViewById(R.id.image_close).setOnClickListener(v -> {
            if (mRewardDismissListener != null) {
                mRewardDismissListener.onRewardDismiss(CLICK_TYPE_CLOSE);
            }
            dismissAllowingStateLoss();
        });
        // Cancel is off so back presses and outside touches cannot close the dialog without a
        // click type being reported.
        setCancelable(false);
    }

    /**
     * Listeners are kept only in fields, not in the arguments, so a recreated instance has none
     * until the setters are called again; a null listener is skipped at click time.
     */
    @Override
    public void setRewardClickListener(RewardClickListener listener) {
        this.mRewardClickListener = listener;
    }

    @Override
    public void setRewardDismissListener(RewardDismissListener listener) {
        this.mRewardDismissListener = listener;
    }

    /**
     * Marks the fragment as shown through DialogFragment's private flags, as show does, but
     * commits allowing state loss; if reflection fails, the exception is printed and nothing is
     * added.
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

    /**
     * Receives the clicked watch button's view when the user chooses to watch an ad.
     */
    public interface RewardClickListener {
        void onRewardClick(View view);
    }

    /**
     * In these dialogs, clickType is one of the base class codes CLICK_TYPE_CLOSE, CLICK_TYPE_AD
     * or CLICK_TYPE_SUBS.
     */
    public interface RewardDismissListener {
        void onRewardDismiss(int clickType);
    }
}
