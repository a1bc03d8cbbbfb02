/*
 * Zero-argument Kotlin function returning FragmentTemplateList.createCacheExposureList() on each
 * invoke; neither constructor keeps state, including the int.
 */
package com.dordeno.vivashow.home.page;

import kotlin.jvm.functions.Function0;

public final class TemplateListBProvider implements Function0 {
    public TemplateListBProvider() {}

    @Override
    public final Object invoke() {
        return FragmentTemplateList.createCacheExposureList();
    }

    public TemplateListBProvider(int i) {}
}
