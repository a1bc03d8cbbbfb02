/*
 * Reports the outcome of a share-service share through the helper's trackShare. Success is logged
 * as "whatsapp" with a success result and failure as "whatsapp" with a fail result. Cancel and
 * finish record nothing, and the platform and error arguments are never read.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview.share;

import app.share.ShareListener;

public class WhatsAppShareCallback implements ShareListener {
    public final TemplateShareHelper helper;

    public WhatsAppShareCallback(final TemplateShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onShareSuccess(int sharePlatform) {
        helper.trackShare("whatsapp", true);
    }

    @Override
    public void onShareFailed(int sharePlatform, int errCode, String msg) {
        helper.trackShare("whatsapp", false);
    }

    @Override
    public void onShareCanceled(int sharePlatform) {
    }

    @Override
    public void onShareFinish(int sharePlatform) {
    }
}
