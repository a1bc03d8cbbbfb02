/*
 * Shares to TikTok through the TikTok OpenSDK, using the Activity given to the constructor. All
 * three entry points call share, which picks a video path or else an image path from the share
 * data and sends it with the hashtags. Only a missing app, missing media or a refused request is
 * reported here. When share returns true, the listener has heard only onShareStarted.
 */
package com.dordeno.share.douyin.tiktok;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.open.tiktok.TikTokOpenApiFactory;
import com.bytedance.sdk.open.tiktok.api.TikTokOpenApi;
import com.bytedance.sdk.open.tiktok.base.ImageObject;
import com.bytedance.sdk.open.tiktok.base.MediaContent;
import com.bytedance.sdk.open.tiktok.base.VideoObject;
import com.bytedance.sdk.open.tiktok.share.Share;
import com.dordeno.share.ShareLauncher;
import com.dordeno.sns.base.share.SnsShareData;

import java.util.ArrayList;

import app.share.ShareListener;
import share.ShareChannel;

/**
 * Shares a local video or image with the TikTok OpenSDK. The SDK takes file paths, not content
 * Uris; its result comes back to TikTokEntryActivity, so here only a refused request is reported.
 */
public class SnsShareTikTok extends ShareChannel {
    public final Activity activity;

    public SnsShareTikTok(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shareContent(FragmentActivity activity, int snsType, SnsShareData shareData, ShareListener shareListener) {
        return share(snsType, shareData, shareListener);
    }

    @Override
    public boolean shareVideoFile(FragmentActivity activity, int snsType, SnsShareData shareData, ShareListener shareListener) {
        return share(snsType, shareData, shareListener);
    }

    @Override
    public boolean shareLink(FragmentActivity activity, int snsType, SnsShareData shareData, ShareListener shareListener) {
        return share(snsType, shareData, shareListener);
    }

    public boolean share(int snsType, SnsShareData data, ShareListener listener) {
        // The SDK client is created from the constructor's Activity on every call, not from the
        // FragmentActivity passed to the entry points.
        TikTokOpenApi api = TikTokOpenApiFactory.create(activity);
        if (!api.isAppInstalled()) {
            listener.onShareFailed(snsType, ShareLauncher.RESULT_NOT_INSTALLED, "TikTok not installed");
            return false;
        }
        MediaContent content = new MediaContent();
        // A video path takes precedence over an image path when both are set.
        if (!TextUtils.isEmpty(data.strVideoUrl)) {
            VideoObject video = new VideoObject();
            video.mVideoPaths = new ArrayList<>();
            video.mVideoPaths.add(data.strVideoUrl);
            content.mMediaObject = video;
        } else if (!TextUtils.isEmpty(data.strImgUrl)) {
            ImageObject image = new ImageObject();
            image.mImagePaths = new ArrayList<>();
            image.mImagePaths.add(data.strImgUrl);
            content.mMediaObject = image;
        } else {
            // With neither path set, the call fails before onShareStarted, so the listener hears
            // only the failure.
            listener.onShareFailed(snsType, ShareLauncher.RESULT_UNSUPPORTED, "nothing to share");
            return false;
        }
        Share.Request request = new Share.Request();
        request.mMediaContent = content;
        // The hashtags are copied into a new list, so later changes to the share data do not
        // change the request.
        request.mHashTagList = new ArrayList<>(data.hashTags);
        listener.onShareStarted(snsType);
        // Here the listener hears started and then failed, and the method returns false.
        if (!api.share(request)) {
            listener.onShareFailed(snsType, ShareLauncher.RESULT_FAILED, "TikTok refused the request");
            return false;
        }
        return true;
    }

    /**
     * share never starts an activity for a result, so this channel has no request code to match.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Holds no state to drop: the only field is the final Activity.
     */
    @Override
    public void release() {
    }
}
