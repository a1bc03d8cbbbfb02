/*
 * Adapts VidImageGalleryFragment.createStateDialogFragment to Kotlin's Function0, returning its
 * result on every invoke; the int constructor ignores its argument.
 */
package com.selterel.library.gallery;

import kotlin.jvm.functions.Function0;

public final class StateDialogFragmentProvider implements Function0 {
    public StateDialogFragmentProvider() {
    }

    @Override
    public final Object invoke() {
        return VidImageGalleryFragment.createStateDialogFragment();
    }

    public StateDialogFragmentProvider(int i) {
    }
}
