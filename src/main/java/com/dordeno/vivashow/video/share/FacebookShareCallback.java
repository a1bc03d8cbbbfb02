package com.dordeno.vivashow.video.share;

/**
 * Only failures are tracked here. Success is already recorded by shareFacebookLink when the share
 * is dispatched.
 */
public class FacebookShareCallback implements ShareCallback {

    private TemplateShareManager shareManager;

    public FacebookShareCallback(TemplateShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onShareSuccess(int i) {

    }

    @Override
    public void onShareFailed(int i, int i1, String s) {
        shareManager.trackShareEvent("fail", "facebook", s);
    }

    @Override
    public void onShareCanceled(int i) {

    }

    @Override
    public void onShareFinish(int i) {

    }
}
