/*
 * Stores a TemplateShareManager, a key and a Uri, and when invoked as a Function1 forwards them
 * with the text argument to TemplateShareManager.shareMessenger.
 */
package com.dordeno.vivashow.video.share;

import android.net.Uri;

import kotlin.jvm.functions.Function1;

public final class ShareUriStringAction implements Function1 {
    public final TemplateShareManager helper;
    public final String key;
    public final Uri uri;

    public ShareUriStringAction(TemplateShareManager helper, String key, Uri uri) {
        this.helper = helper;
        this.key = key;
        this.uri = uri;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object shareText) {
        // The Uri is passed as stored; a non-String argument throws ClassCastException at this
        // cast.
        TemplateShareManager.shareMessenger(this.helper, this.key, this.uri, (String) shareText);
        return null;
    }
}
