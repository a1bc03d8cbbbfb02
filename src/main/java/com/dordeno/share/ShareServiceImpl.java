package com.dordeno.share;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.dordeno.jallarix.sns.BaseShareHandler;
import com.dordeno.share.api.ShareService;
import com.dordeno.share.api.config.ShareParamsConfig;
import com.dordeno.share.api.config.ShareStream;
import com.dordeno.share.api.config.ShareStreamType;
import com.dordeno.sns.base.share.SnsShareData;

import app.share.ShareListener;
import app.share3.FacebookShareHandler;
import app.share4.IntentShareHandler;

/**
 * ShareService: Facebook (28) goes to the Facebook app, WhatsApp (32) through ShareLauncher to
 * WhatsApp's send activity, every other type to the system share sheet. The share runs from a
 * fragment without a view added to the activity, which hands the activity result to the handler
 * and then removes itself.
 */
public class ShareServiceImpl implements ShareService {
    public static final String HOST_TAG = "ShareServiceHost";

    @Override
    public void share(FragmentActivity activity, ShareParamsConfig shareParamsConfig, ShareListener shareListener) {
        if (activity == null || shareParamsConfig == null || activity.isFinishing()) {
            return;
        }
        if (shareParamsConfig.getmShareSnsType() == 32) {
            shareToApp(activity, shareParamsConfig, shareListener);
            return;
        }
        HostFragment host = new HostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(host, HOST_TAG).commitNowAllowingStateLoss();
        host.handler = shareParamsConfig.getmShareSnsType() == 28
                ? new FacebookShareHandler(host) : new IntentShareHandler(host);
        host.handler.share(shareParamsConfig, shareListener);
    }

    /**
     * The config as ShareLauncher's share data: a video stream goes as the video, any other stream
     * as the file, none as text. The listener hears success once the app has started, else
     * ShareLauncher's code (-1: not installed), then finish.
     */
    private static void shareToApp(FragmentActivity activity, ShareParamsConfig config, ShareListener listener) {
        int snsType = config.getmShareSnsType();
        SnsShareData.Builder builder = new SnsShareData.Builder();
        builder.shareCaption = config.getmShareContent();
        builder.shareTitle = config.getmShareTitle();
        SnsShareData data = builder.build();
        int shareType = ShareLauncher.TYPE_TEXT;
        for (ShareStream stream : config.getStreams()) {
            if (stream.getType() == ShareStreamType.VIDEO) {
                data.strVideoUrl = stream.getPath();
                shareType = ShareLauncher.TYPE_VIDEO;
            } else {
                data.strImgUrl = stream.getPath();
                shareType = stream.getType() == ShareStreamType.IMAGE ? ShareLauncher.TYPE_IMAGE : ShareLauncher.TYPE_FILE;
            }
        }
        int result = ShareLauncher.share(activity, snsType, shareType, data, listener);
        if (listener != null) {
            if (result == ShareLauncher.RESULT_SUCCESS) {
                listener.onShareSuccess(snsType);
            } else {
                listener.onShareFailed(snsType, result, "");
            }
            listener.onShareFinish(snsType);
        }
    }

    @Override
    public void onRelease() {
    }

    /**
     * Holds the handler of one share until its result has come back.
     */
    public static class HostFragment extends DialogFragment {
        public BaseShareHandler handler;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setShowsDialog(false);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (handler != null) {
                handler.onActivityResult(requestCode, resultCode, data);
                handler.release();
                handler = null;
            }
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (handler != null) {
                handler.release();
                handler = null;
            }
        }
    }
}
