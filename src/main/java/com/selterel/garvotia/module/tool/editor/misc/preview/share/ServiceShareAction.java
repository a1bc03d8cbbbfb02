/*
 * Kotlin callback that receives the short URL as a String and passes it, with the captured helper,
 * to TemplateShareHelper.serviceShare. It returns whatever that method returns.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview.share;

import kotlin.jvm.functions.Function1;

public final class ServiceShareAction implements Function1 {
    public final TemplateShareHelper helper;

    public ServiceShareAction(TemplateShareHelper helper) {
        super();
        this.helper = helper;
    }

    @Override
    public final Object invoke(Object rawValue) {
        return TemplateShareHelper.serviceShare(this.helper,((String) rawValue));
    }
}
