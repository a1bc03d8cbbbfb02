package com.selterel.garvotia.module.tool.editor.misc.dialog;

import com.dordeno.mediasource.link.CompletionListener;

/**
 * Completion listener passed to openShareLink; on completion it hides the loading indicator that
 * GotoCutEditDialog showed before opening the link.
 */
public final class ShareLinkCallback implements CompletionListener {
    public ShareLinkCallback() {
    }

    @Override
    public final void onComplete() {
        GotoCutEditDialog.releaseResources();
    }

    public ShareLinkCallback(int variant) {
    }
}
