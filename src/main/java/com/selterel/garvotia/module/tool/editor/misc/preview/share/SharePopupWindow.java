/*
 * Full-screen popup inflated from the share layout whose taps are routed to a ShareClickListener.
 * Each of the five platform rows calls its matching listener method. The close icon and the root
 * container dismiss the popup. Platform taps do not dismiss it, so closing after a share is left
 * to the listener. With no listener set, platform taps do nothing at all.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.selterel.garvotia.module.tool.editor.R;

public class SharePopupWindow extends PopupWindow implements View.OnClickListener {

    /**
     * Gets one call per tapped platform row, always from onClick on the UI thread.
     */
    public interface ShareClickListener {
        void onMessengerShare();

        void onWhatsAppShare();

        void onFaceBookShare();

        void onTelegramShare();

        void onMoreShare();
    }

    /**
     * Null until setShareClickListener runs. onClick checks it before each call.
     */
    public ShareClickListener shareClickListener;

    public SharePopupWindow(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.module_template_share_pop_window, null));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        // Not focusable, so key events such as Back go to the window underneath rather than to the
        // popup.
        setFocusable(false);
        setAnimationStyle(R.style.module_template_share_more_menu_popupwindow_anim_style);

        getContentView().findViewById(R.id.tv_share_messenger).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_share_whatsapp).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_share_facebook).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_share_telegram).setOnClickListener(this);
        getContentView().findViewById(R.id.tv_share_more).setOnClickListener(this);
        getContentView().findViewById(R.id.iv_close).setOnClickListener(this);
        // The root fills the popup, so a tap on empty space reaches it and dismisses the popup.
        // Taps on child rows are handled by their own listeners first.
        getContentView().findViewById(R.id.fl_root).setOnClickListener(this);

    }

    public void setShareClickListener(ShareClickListener shareClickListener) {
        this.shareClickListener = shareClickListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close || v.getId() == R.id.fl_root) {
            dismiss();
        } else if (v.getId() == R.id.tv_share_messenger) {
            if (shareClickListener != null) {
                shareClickListener.onMessengerShare();
            }
        } else if (v.getId() == R.id.tv_share_whatsapp) {
            if (shareClickListener != null) {
                shareClickListener.onWhatsAppShare();
            }
        } else if (v.getId() == R.id.tv_share_facebook) {
            if (shareClickListener != null) {
                shareClickListener.onFaceBookShare();
            }

        } else if (v.getId() == R.id.tv_share_telegram) {
            if (shareClickListener != null) {
                shareClickListener.onTelegramShare();
            }

        } else if (v.getId() == R.id.tv_share_more) {
            if (shareClickListener != null) {
                shareClickListener.onMoreShare();
            }
        }
    }
}
