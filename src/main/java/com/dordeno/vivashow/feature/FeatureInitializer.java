/*
 * Function0 whose invoke returns a fresh FeatureInstaller per call; the int-taking constructor
 * ignores its argument.
 */
package com.dordeno.vivashow.feature;

import kotlin.jvm.functions.Function0;

public final class FeatureInitializer implements Function0<Object> {
    public FeatureInitializer() {
    }

    @Override
    public final Object invoke() {
        return new FeatureInstaller();
    }

    public FeatureInitializer(int i) {
    }
}
