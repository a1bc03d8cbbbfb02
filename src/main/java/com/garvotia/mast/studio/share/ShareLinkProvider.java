/*
 * Supplies ShareLinkHandler.INSTANCE's template map as a no-argument Kotlin function value; both
 * constructors do nothing.
 */
package com.garvotia.mast.studio.share;

import kotlin.jvm.functions.Function0;

public final class ShareLinkProvider implements Function0 {
    public ShareLinkProvider() {}

    @Override
    public final Object invoke() {
        return ShareLinkHandler.INSTANCE.getTemplateMap();
    }

    public ShareLinkProvider(int i) {}
}
