/*
 * A Kotlin no-argument function whose invoke returns whatever FaceFusionHelper.createPrimaryValue
 * produces, calling it again on each call.
 */
package com.garvotia.mast.face_fusion;

import kotlin.jvm.functions.Function0;

public final class FaceFusionPrimaryValueFunction implements Function0 {

    public FaceFusionPrimaryValueFunction() {
    }

    @Override
    public final Object invoke() {
        return FaceFusionHelper.createPrimaryValue();
    }

    public FaceFusionPrimaryValueFunction(int i) {
    }
}
