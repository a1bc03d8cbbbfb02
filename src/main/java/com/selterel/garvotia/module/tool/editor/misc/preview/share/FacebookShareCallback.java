/*
 * Reports the outcome of a Facebook share through the helper's trackShare. Success is logged as
 * "facebook" with a success result and failure as "facebook" with a fail result. Cancel and finish
 * record nothing, and the platform and error arguments are never read.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview.share;

import app.share.ShareListener;

public class FacebookShareCallback implements ShareListener {
    public final TemplateShareHelper helper;

    public FacebookShareCallback(final TemplateShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onShareSuccess(int sharePlatform) {
        helper.trackShare("facebook", true);
    }

    @Override
    public void onShareFailed(int sharePlatform, int errCode, String msg) {
        helper.trackShare("facebook", false);
    }

    @Override
    public void onShareCanceled(int sharePlatform) {
    }

    @Override
    public void onShareFinish(int sharePlatform) {
    }
}
