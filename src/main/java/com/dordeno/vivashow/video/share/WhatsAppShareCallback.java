package com.dordeno.vivashow.video.share;

/**
 * Only a successful share records the app-share event. Success, failure (with its message) and
 * cancel each record the callback event; finish records nothing.
 */
public class WhatsAppShareCallback implements ShareCallback {

    private TemplateShareManager shareManager;

    public WhatsAppShareCallback(TemplateShareManager shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onShareSuccess(int i) {
        shareManager.trackAppShareEvent("whatsapp");
        shareManager.trackWhatsappShare("success");
    }

    @Override
    public void onShareFailed(int i, int i1, String s) {
        shareManager.trackWhatsappShare(s);
    }

    @Override
    public void onShareCanceled(int i) {
        shareManager.trackWhatsappShare("cancel");
    }

    @Override
    public void onShareFinish(int i) {
    }
}
