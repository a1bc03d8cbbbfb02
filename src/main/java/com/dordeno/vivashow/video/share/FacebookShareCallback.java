/*
 * Reports failures of a share started by TemplateShareManager.shareFacebook as a "fail" facebook
 * event carrying the error message; success, cancel and finish do nothing, because shareFacebook
 * logs success itself.
 */
package com.dordeno.vivashow.video.share;

public class FacebookShareCallback implements ShareCallback {

    private TemplateShareManager shareManager;

    public FacebookShareCallback(TemplateShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onShareSuccess(int shareType) {

    }

    @Override
    public void onShareFailed(int shareType, int errorCode, String errorMessage) {
        shareManager.trackShareEvent("fail", "facebook", errorMessage);
    }

    @Override
    public void onShareCanceled(int shareType) {

    }

    @Override
    public void onShareFinish(int shareType) {

    }
}
