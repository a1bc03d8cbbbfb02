/*
 * Kotlin callback holding a helper and a prepared ACTION_SEND intent. When the short URL arrives,
 * all three go to TemplateShareHelper.intentShare, which adds the URL and starts the intent. That
 * one intent instance is modified again on every invoke.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview.share;

import android.content.Intent;

import kotlin.jvm.functions.Function1;

public final class IntentShareAction implements Function1 {
    public IntentShareAction(TemplateShareHelper helper, Intent intentArg) {
        super();
        this.helper = helper;
        this.intentArg = intentArg;
    }

    public final TemplateShareHelper helper;

    public final Intent intentArg;

    @Override
    public final Object invoke(Object shortUrl) {
        return TemplateShareHelper.intentShare(this.helper,this.intentArg,((String) shortUrl));
    }
}
