/*
 * A Kotlin no-argument function that returns GalleryTemplateActivity.createFaceTooManyDialog()'s
 * result on each call; the int constructor argument is unused.
 */
package com.selterel.vivashow;

import kotlin.jvm.functions.Function0;

public final class GalleryTemplateFaceTooManyFunction implements Function0 {
    public GalleryTemplateFaceTooManyFunction() {}

    @Override
    public final Object invoke() {
        return GalleryTemplateActivity.createFaceTooManyDialog();
    }

    public GalleryTemplateFaceTooManyFunction(int i) {}
}
