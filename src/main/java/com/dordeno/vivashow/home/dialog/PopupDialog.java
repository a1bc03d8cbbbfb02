/*
 * Shows a configurable popup built from an IDialogService.UnitiAppDialogConfig. The view holder
 * sets the background image, the texts and the button handlers, and stores the config's dialog id
 * in popupId. show fades the content in and logs an exposure event for that id. The close and
 * action buttons log an operation result, then dismiss unless the config's listener returns true.
 * dismiss fades the content out, removes the window 400 ms later and clears hostContext to mark
 * the dialog as finished.
 */
package com.dordeno.vivashow.home.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dordeno.vivashow.home.R;
import com.dordeno.vivashow.utils.UserBehaviorServiceHolder;
import com.selterel.garvotia.module.service.dialog.IDialogService;

import maps.MapBuilder;

import java.util.HashMap;

import app.config3.DimenUtils;
import app.image.ImageLoader2;

public class PopupDialog extends Dialog {

    /**
     * Becomes null once the dialog has actually been dismissed; dismiss uses that as its "already
     * done" signal.
     */
    public Context hostContext;
    public PopupViewHolder viewHolder;

    public String popupId = "";

    public PopupDialog(@NonNull Context context, IDialogService.UnitiAppDialogConfig config) {
        super(context);
        hostContext = context;

        // Android requires window features to be requested before content is set, so this has to
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        viewHolder = new PopupViewHolder(context, config);
        setContentView(viewHolder.root);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable());
        }
        // Taps outside the popup do not close it; only the buttons, or explicit calls, do.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Has three outcomes. If hostContext is already null, the call is a no-op, so repeated calls
     * after completion are harmless. If the host activity is finishing, the window closes at once
     * with no animation. Otherwise the content fades out and the real dismiss runs 400 ms later,
     * but only if the dialog is still showing and no earlier call has finished first.
     */
    @Override
    public void dismiss() {
        if (hostContext == null) {
            return;
        }
        if (hostContext instanceof Activity && ((Activity) hostContext).isFinishing()) {
            super.dismiss();
            hostContext = null;
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(hostContext, android.R.anim.fade_out);
        viewHolder.root.startAnimation(animation);
        viewHolder.root.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isShowing() && hostContext != null) {
                    PopupDialog.super.dismiss();
                    hostContext = null;
                }
            }
        }, 400);
    }

    /**
     * Logs a Popup_Exposure_V1_0_0 event whose only parameter is popup_id.
     */
    public final void reportExposure(String dialogId) {
        HashMap parameters = new HashMap<>();
        parameters.put("popup_id", dialogId);
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(getContext(), "Popup_Exposure_V1_0_0", parameters);
    }

    /**
     * Logs a Popup_Operation_Result_V1_0_0 event with popup_id and the operation, which the
     * buttons pass as "close" or "click".
     */
    public final void reportOperationResult(String dialogId, String operation) {
        HashMap parameters = MapBuilder.of("popup_id", dialogId, "operation", operation);
        UserBehaviorServiceHolder.getUserBehaviorService().onKVEvent(getContext(), "Popup_Operation_Result_V1_0_0", parameters);
    }

    @Override
    public void show() {
        super.show();

        // The window is shown first. Exposure logging and the fade-in are skipped when the host
        // activity is already finishing.
        if (hostContext instanceof Activity && ((Activity) hostContext).isFinishing()) {
            return;
        }
        reportExposure(popupId);
        Animation animation = AnimationUtils.loadAnimation(hostContext, android.R.anim.fade_in);
        viewHolder.root.startAnimation(animation);
    }

    /**
     * Inflates the popup layout and fills it from the config. It also writes popupId on the
     * enclosing dialog, so it must be built inside the dialog's constructor before show.
     */
    public class PopupViewHolder {
        public ImageView backgroundImage;
        public TextView descView;
        public TextView actionButton;
        public ImageButton closeButton;
        public View root;

        public PopupViewHolder(Context context, IDialogService.UnitiAppDialogConfig config) {
            root = LayoutInflater.from(context).inflate(R.layout.lorlavia_unite_dialog, null);
            backgroundImage = root.findViewById(R.id.ivPopWindowBG);
            descView = root.findViewById(R.id.dialogDesc);
            actionButton = root.findViewById(R.id.dialogBtn);
            closeButton = root.findViewById(R.id.dialogClose);
            if (config != null) {
                // The background source is chosen in this order: a non-empty URL, then a ready
                // drawable, then a resource id that is not -1. If none is set, the layout's
                // default image stays.
                if (config.backgroudResUrl != null && !config.backgroudResUrl.isEmpty()) {
                    ImageLoader2.loadImage(backgroundImage, config.backgroudResUrl,
                            DimenUtils.dpToPx(8), null);
                } else {
                    if (config.backgroundBitmapDrawable != null) {
                        backgroundImage.setImageDrawable(config.backgroundBitmapDrawable);
                    } else if (config.backgroudResId != -1) {
                        ImageLoader2.loadImage(backgroundImage, config.backgroudResId, DimenUtils.dpToPx(8), null);
                    }
                }
                // Empty strings keep the layout's default texts. dialogDesc and btnDesc are
                // expected to be non-null here.
                if (!config.dialogDesc.isEmpty()) {
                    descView.setText(config.dialogDesc);
                }
                if (!config.btnDesc.isEmpty()) {
                    actionButton.setText(config.btnDesc);
                }
                popupId = String.valueOf(config.dialogId);
                bindClickListeners(config);
            }
        }

        /**
         * Both buttons log the operation first and then ask the listener. With no listener, or a
         * listener returning false, the dialog dismisses; returning true keeps it open for the
         * listener to handle.
         */
        public final void bindClickListeners(IDialogService.UnitiAppDialogConfig config) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportOperationResult(String.valueOf(config.dialogId), "close");
                    if (config.listener == null) {
                        dismiss();
                        return;
                    }
                    if (!config.listener.onClose()) {
                        dismiss();
                    }
                }
            });
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HashMap<String, String> tagParams = new HashMap<>();
                    tagParams.put("dialogId", String.valueOf(config.dialogId));
                    reportOperationResult(String.valueOf(config.dialogId), "click");

                    if (config.listener == null) {
                        dismiss();
                        return;
                    }
                    if (!config.listener.onClickNext()) {
                        dismiss();
                    }
                }
            });
        }
    }

}
