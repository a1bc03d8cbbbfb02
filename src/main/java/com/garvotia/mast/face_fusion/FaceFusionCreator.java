/*
 * A Kotlin no-argument function that returns a fresh FaceFusionOptions on every invoke.
 */
package com.garvotia.mast.face_fusion;

import kotlin.jvm.functions.Function0;

public final class FaceFusionCreator implements Function0 {

    public FaceFusionCreator() {
    }

    @Override
    public final Object invoke() {
        return new FaceFusionOptions();
    }

    /**
     * The int argument is ignored.
     */
    public FaceFusionCreator(int i) {
    }
}
