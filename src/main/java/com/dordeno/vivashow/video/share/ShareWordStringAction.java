/*
 * Stores a TemplateShareManager, a key and a TemplateShareWordEntity, and when invoked as a
 * Function1 forwards all three with the text argument to TemplateShareManager.shareOthers.
 */
package com.dordeno.vivashow.video.share;

import com.dordeno.vivashow.entity.TemplateShareWordEntity;

import kotlin.jvm.functions.Function1;

public final class ShareWordStringAction implements Function1 {
    public final TemplateShareManager helper;
    public final String key;
    /**
     * Passed unchanged to shareOthers beside the key and the text.
     */
    public final TemplateShareWordEntity wordEntity;

    public ShareWordStringAction(TemplateShareManager helper, String key, TemplateShareWordEntity wordEntity) {
        this.helper = helper;
        this.key = key;
        this.wordEntity = wordEntity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object shareText) {
        // A non-String argument throws ClassCastException before shareOthers is reached; null is
        // returned afterwards.
        TemplateShareManager.shareOthers(this.helper, this.key, this.wordEntity, (String) shareText);
        return null;
    }
}
