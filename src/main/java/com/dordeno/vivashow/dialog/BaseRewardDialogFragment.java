/*
 * Base for the reward dialogs: it defines the click-type codes passed to dismiss listeners, plus
 * no-op listener setters that each dialog subclass overrides.
 */
package com.dordeno.vivashow.dialog;

import androidx.fragment.app.DialogFragment;

public abstract class BaseRewardDialogFragment extends DialogFragment {

    public static final int CLICK_TYPE_CLOSE = 0;
    public static final int CLICK_TYPE_AD= 1;
    public static final int CLICK_TYPE_SUBS = 2;
    public void setRewardClickListener(RewardDialogFragment.RewardClickListener listener) {}

    public void setRewardDismissListener(RewardDialogFragment.RewardDismissListener listener) {}
}
