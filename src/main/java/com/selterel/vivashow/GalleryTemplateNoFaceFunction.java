/*
 * A Kotlin no-argument function returning GalleryTemplateActivity.createNoFaceDialog()'s result on
 * each call; the int constructor argument is unused.
 */
package com.selterel.vivashow;

import kotlin.jvm.functions.Function0;

public final class GalleryTemplateNoFaceFunction implements Function0 {
    public GalleryTemplateNoFaceFunction() {}

    @Override
    public final Object invoke() {
        return GalleryTemplateActivity.createNoFaceDialog();
    }

    public GalleryTemplateNoFaceFunction(int i) {}
}
