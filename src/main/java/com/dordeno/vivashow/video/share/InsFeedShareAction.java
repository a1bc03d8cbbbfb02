/*
 * Holds a TemplateShareManager and a key, and when invoked as a Function1 passes them with the
 * given text to TemplateShareManager.shareInsFeed.
 */
package com.dordeno.vivashow.video.share;

import kotlin.jvm.functions.Function1;

public final class InsFeedShareAction implements Function1 {
    public final TemplateShareManager helper;
    public final String key;

    public InsFeedShareAction(TemplateShareManager helper, String key) {
        this.helper = helper;
        this.key = key;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object shareText) {
        // A non-String argument throws ClassCastException; the call's result is dropped and null
        // is returned.
        TemplateShareManager.shareInsFeed(this.helper, this.key, (String) shareText);
        return null;
    }
}
