/*
 * Holds a TemplateShareManager and a key, and when invoked as a Function1 passes them with the
 * given text to TemplateShareManager.shareYoutube.
 */
package com.dordeno.vivashow.video.share;

import kotlin.jvm.functions.Function1;

public final class YoutubeShareAction implements Function1 {
    public final TemplateShareManager helper;
    public final String key;

    public YoutubeShareAction(TemplateShareManager helper, String key) {
        this.helper = helper;
        this.key = key;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object shareText) {
        // A non-String argument throws ClassCastException; the call's result is dropped and null
        // is returned.
        TemplateShareManager.shareYoutube(this.helper, this.key, (String) shareText);
        return null;
    }
}
