/*
 * A Kotlin no-argument function that triggers AdConfigManager.INSTANCE.loadAllConfig on each
 * invoke and returns its result.
 */
package com.garvotia.mast.studio;

import com.dordeno.vivashow.ad.AdConfigManager;

import kotlin.jvm.functions.Function0;

public final class VideoAdFunction implements Function0 {

    public VideoAdFunction() {
    }

    @Override
    public final Object invoke() {
        return AdConfigManager.INSTANCE.loadAllConfig();
    }

    public VideoAdFunction(int i) {
    }
}
