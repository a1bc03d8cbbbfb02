/*
 * Records the result of a share started by TemplateShareManager.shareWhatsapp: success logs the
 * app-share event and a "success" callback event, failure logs the error message, cancel logs
 * "cancel", and finish records nothing.
 */
package com.dordeno.vivashow.video.share;

public class WhatsAppShareCallback implements ShareCallback {

    private TemplateShareManager shareManager;

    public WhatsAppShareCallback(TemplateShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onShareSuccess(int shareType) {
        shareManager.trackAppShareEvent("whatsapp");
        shareManager.trackWhatsappShare("success");
    }

    @Override
    public void onShareFailed(int shareType, int errorCode, String errorMessage) {
        shareManager.trackWhatsappShare(errorMessage);
    }

    @Override
    public void onShareCanceled(int shareType) {
        shareManager.trackWhatsappShare("cancel");
    }

    @Override
    public void onShareFinish(int shareType) {
    }
}
