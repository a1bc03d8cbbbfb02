/*
 * Adapts VidImageGalleryFragment.createNoMultiFaceDialog to Kotlin's Function0, returning its
 * result on every invoke; the int constructor ignores its argument.
 */
package com.selterel.library.gallery;

import kotlin.jvm.functions.Function0;

public final class NoMultiFaceDialogProvider implements Function0 {
    public NoMultiFaceDialogProvider() {
    }

    @Override
    public final Object invoke() {
        return VidImageGalleryFragment.createNoMultiFaceDialog();
    }

    public NoMultiFaceDialogProvider(int i) {
    }
}
