/*
 * Shows the reward dialog variant that offers both an ad and a subscription;
 * RewardDialogFragment.newInstance returns it when isNew is true. onCreate reads the message,
 * source and ttid from the arguments. onViewCreated looks up the pay service, fills in the title,
 * message and yearly price, and wires three buttons. The subscribe button passes the source and
 * ttid to the service's startPayActivity and reports CLICK_TYPE_SUBS. The watch and close buttons
 * report CLICK_TYPE_AD and CLICK_TYPE_CLOSE, and every button then dismisses the dialog.
 */
package com.dordeno.vivashow.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.dordeno.vivashow.base.R;
import com.dordeno.vivashow.router.ModuleServiceMgr;
import com.selterel.garvotia.module.service.pay.IModulePayService;

import java.lang.reflect.Field;

public class RewardDialogFragmentNew extends BaseRewardDialogFragment {

    private static final String ARG_REWARD_MSG = "ARG_REWARD_MSG";
    private static final String ARG_REWARD_FROM = "ARG_REWARD_FROM";
    private static final String ARG_REWARD_TTID = "ARG_REWARD_TTID";

    private String mMsg;
    private String from;
    /**
     * Only forwarded to startPayActivity; null when the factory got a null ttid or no arguments
     * exist.
     */
    private String ttid;

    private RewardDialogFragment.RewardClickListener mRewardClickListener;
    private RewardDialogFragment.RewardDismissListener mRewardDismissListener;

    /**
     * Fetched in onViewCreated and may be null; the price text and the subscribe button both check
     * for that.
     */
    IModulePayService service;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mMsg = getArguments().getString(ARG_REWARD_MSG);
            from = getArguments().getString(ARG_REWARD_FROM);
            ttid = getArguments().getString(ARG_REWARD_TTID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reward_dialog_new, container, false);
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

        service = ModuleServiceMgr.getService(IModulePayService.class);

        TextView tvTitle = view.findViewById(R.id.text_msg);
        TextView tvMsg = view.findViewById(R.id.text_des);
        TextView tvPriceDes = view.findViewById(R.id.textPrice);
        // These titles use the "_by" string variants; any unknown source keeps the layout's title.
        if ("logo".equals(from)) {
            tvTitle.setText(R.string.str_remove_watermark_by);
        } else if ("template".equals(from)) {
            tvTitle.setText(R.string.str_unlock_pro_templates_by);
        } else if("download".equals(from)) {
            tvTitle.setText(R.string.str_unlock_download_by);
        } else if ("photo_enhancer".equals(from)) {
            tvTitle.setText("Unlock Photo Enhancer");
        }
        tvMsg.setText(mMsg);

        // A missing service or an empty price description both leave the price line blank.
        if (service != null && !TextUtils.isEmpty(service.getYearPriceDes())) {
            tvPriceDes.setText(service.getYearPriceDes());
        } else {
            tvPriceDes.setText("");
        }

        view.findViewById(R.id.btn_watch_video).setOnClickListener(v -> {
            if (mRewardClickListener != null) {
                mRewardClickListener.onRewardClick(v);
            }
            if (mRewardDismissListener != null) {
                mRewardDismissListener.onRewardDismiss(CLICK_TYPE_AD);
            }
            dismissAllowingStateLoss();
        });

        // Without a service the purchase screen is not started, but CLICK_TYPE_SUBS is still
        // reported and the dialog still closes.
        view.findViewById(R.id.btn_unlock).setOnClickListener(v -> {
            if (service != null) {
                service.startPayActivity(getActivity(), from, ttid);
            }
            if (mRewardDismissListener != null) {
                mRewardDismissListener.onRewardDismiss(CLICK_TYPE_SUBS);
            }
            dismissAllowingStateLoss();

        });

        view.findViewById(R.id.image_close).setOnClickListener(v -> {
            if (mRewardDismissListener != null) {
                mRewardDismissListener.onRewardDismiss(CLICK_TYPE_CLOSE);
            }
            dismissAllowingStateLoss();
        });
        // Cancel is off so the dialog closes only through one of the three buttons or code calling
        // dismiss.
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
     * Sets DialogFragment's private shown and dismissed flags as show does, then adds the fragment
     * with commitAllowingStateLoss so a late call does not throw; a reflection failure is printed
     * and the dialog stays hidden.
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
