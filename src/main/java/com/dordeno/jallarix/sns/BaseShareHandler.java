package com.dordeno.jallarix.sns;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.dordeno.share.api.config.ShareParamsConfig;

import app.share.ShareListener;

/**
 * A share to one platform, started from a fragment whose activity results come back to
 * onActivityResult. share keeps the config and the listener (a silent one when none is given).
 */
public abstract class BaseShareHandler {
    public DialogFragment fragment;
    public ShareParamsConfig shareParamsConfig;
    public ShareListener shareListener;

    public BaseShareHandler(DialogFragment fragment) {
        this.fragment = fragment;
    }

    public void share(ShareParamsConfig config, ShareListener listener) {
        this.shareParamsConfig = config;
        this.shareListener = listener != null ? listener : new ShareListener() {
        };
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public void release() {
        shareListener = null;
    }
}
