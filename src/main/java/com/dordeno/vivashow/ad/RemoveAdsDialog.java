/*
 * Dialog offering ad removal through a subscription. It logs a show event when constructed, and a
 * click event tagged subscribe or close for each button press. The subscribe button only notifies
 * the listener and leaves dismissing to it, while the dismiss text closes the dialog itself.
 */
package com.dordeno.vivashow.ad;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dordeno.vivashow.base.BaseDialog;
import com.dordeno.vivashow.base.R;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;

import java.util.HashMap;

public class RemoveAdsDialog extends BaseDialog {

    public interface OnSubscribeClickListener {
        void onSubscribe();
    }

    public View dialogView;
    /**
     * May stay null; the subscribe click then only logs its event.
     */
    public OnSubscribeClickListener subscribeListener;

    @Override
    public View getContentView() {
        return dialogView;
    }

    @Override
    public int getLayoutId() {
        return R.layout.library_remove_ads_dialog;
    }

    public RemoveAdsDialog(@NonNull Context context) {
        super(context);
        // rootView must already hold the inflated library_remove_ads_dialog layout once super
        // returns. dialogView is what getContentView returns to BaseDialog.
        dialogView = rootView.findViewById(R.id.ll_dialog);

        rootView.findViewById(R.id.btn_ok).setOnClickListener(v -> {
                    // The click event is logged whether or not a listener is set.
                    if (subscribeListener != null)
                        subscribeListener.onSubscribe();
                    HashMap<String, String> map = new HashMap<>();
                    map.put("button", "subscribe");
                    UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(appcontext.AppContextHolder.getContext(), "Remove_Ads_Pop_Click", map);
                });

        rootView.findViewById(R.id.tv_dismiss).setOnClickListener(v -> {
            // The dialog is dismissed before the close event is logged, so the event is recorded
            // even after the view is gone.
            dismiss();
            HashMap<String, String> map = new HashMap<>();
            map.put("button", "close");
            UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(appcontext.AppContextHolder.getContext(), "Remove_Ads_Pop_Click", map);
        });

        // Logged when the dialog is built, not when it is shown, so a dialog that is built but
        // never shown still counts as shown.
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(appcontext.AppContextHolder.getContext(), "Remove_Ads_Pop_Show", new HashMap<>());

    }

    public void setSubscribeListener(OnSubscribeClickListener subscribeListener) {
        this.subscribeListener = subscribeListener;
    }
}
