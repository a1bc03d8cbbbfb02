/*
 * Kotlin no-argument function whose invoke calls AdConfigManager.INSTANCE.loadAllConfig() and
 * returns its result, so the load runs on every invocation.
 */
package com.selterel.garvotia.module.tool.editor.misc.manager;

import com.dordeno.vivashow.ad.AdConfigManager;

import kotlin.jvm.functions.Function0;

public final class AdProviderFunction implements Function0 {
    public AdProviderFunction() {
    }

    @Override
    public final Object invoke() {
        return AdConfigManager.INSTANCE.loadAllConfig();
    }

    public AdProviderFunction(int variant) {
    }
}
