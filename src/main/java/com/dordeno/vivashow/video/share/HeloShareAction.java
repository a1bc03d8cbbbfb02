/*
 * Binds a TemplateShareManager and a key so a later Function1 call can forward its text argument
 * to TemplateShareManager.shareHelo.
 */
package com.dordeno.vivashow.video.share;

import kotlin.jvm.functions.Function1;

public final class HeloShareAction implements Function1 {
    public final TemplateShareManager helper;
    public final String key;

    public HeloShareAction(TemplateShareManager helper, String key) {
        this.helper = helper;
        this.key = key;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object shareText) {
        // A non-String argument throws ClassCastException here, while null passes the cast
        // unchanged.
        TemplateShareManager.shareHelo(this.helper, this.key, (String) shareText);
        return null;
    }
}
