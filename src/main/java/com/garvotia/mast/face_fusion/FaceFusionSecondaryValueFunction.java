/*
 * A Kotlin no-argument function whose invoke returns whatever
 * FaceFusionHelper.createSecondaryValue produces, calling it again on each call.
 */
package com.garvotia.mast.face_fusion;

import kotlin.jvm.functions.Function0;

public final class FaceFusionSecondaryValueFunction implements Function0 {

    public FaceFusionSecondaryValueFunction() {
    }

    @Override
    public final Object invoke() {
        return FaceFusionHelper.createSecondaryValue();
    }

    public FaceFusionSecondaryValueFunction(int i) {
    }
}
