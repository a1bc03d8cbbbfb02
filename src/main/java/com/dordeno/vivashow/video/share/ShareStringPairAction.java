/*
 * Stores a TemplateShareManager with two strings, and when invoked as a Function1 forwards both
 * strings and the text argument to TemplateShareManager.shareFacebook.
 */
package com.dordeno.vivashow.video.share;

import kotlin.jvm.functions.Function1;

public final class ShareStringPairAction implements Function1 {
    public final TemplateShareManager helper;
    public final String key;
    public final String value;

    public ShareStringPairAction(TemplateShareManager helper, String key, String value) {
        this.helper = helper;
        this.key = key;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object shareText) {
        // key and value keep their constructor order; a non-String argument throws
        // ClassCastException here.
        TemplateShareManager.shareFacebook(this.helper, this.key, this.value, (String) shareText);
        return null;
    }
}
