/*
 * Supplies ShareView.emptyAction() as a no-argument Kotlin function value; the int constructor
 * does nothing.
 */
package com.garvotia.mast.studio.share;

import kotlin.jvm.functions.Function0;

public final class ShareViewProvider implements Function0 {
    public ShareViewProvider() {}

    @Override
    public final Object invoke() {
        return ShareView.emptyAction();
    }

    public ShareViewProvider(int i) {}
}
