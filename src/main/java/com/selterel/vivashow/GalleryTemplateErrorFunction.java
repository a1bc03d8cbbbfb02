/*
 * A Kotlin one-argument function that casts its argument to Throwable and returns
 * GalleryTemplateActivity.ignoreError's result; the int argument is ignored.
 */
package com.selterel.vivashow;

import kotlin.jvm.functions.Function1;

public final class GalleryTemplateErrorFunction implements Function1 {
    public GalleryTemplateErrorFunction() {}

    @Override
    public final Object invoke(Object error) {
        return GalleryTemplateActivity.ignoreError((Throwable) error);
    }

    public GalleryTemplateErrorFunction(int i) {}
}
