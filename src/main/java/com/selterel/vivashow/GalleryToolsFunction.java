/*
 * A Kotlin no-argument function returning GalleryForToolsActivity's status-directory lookup on
 * each call; the int constructor ignores its argument.
 */
package com.selterel.vivashow;

import kotlin.jvm.functions.Function0;

public final class GalleryToolsFunction implements Function0 {
    public GalleryToolsFunction() {}

    @Override
    public final Object invoke() {
        return GalleryForToolsActivity.getWhatsAppStatusDirectory();
    }

    public GalleryToolsFunction(int i) {}
}
