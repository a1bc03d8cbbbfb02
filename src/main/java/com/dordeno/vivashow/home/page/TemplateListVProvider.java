/*
 * Zero-argument Kotlin function returning FragmentTemplateList.provideEnterTemplateAdHelper() on
 * each invoke; neither constructor keeps state, including the int.
 */
package com.dordeno.vivashow.home.page;

import kotlin.jvm.functions.Function0;

public final class TemplateListVProvider implements Function0 {
    public TemplateListVProvider() {}

    @Override
    public final Object invoke() {
        return FragmentTemplateList.provideEnterTemplateAdHelper();
    }

    public TemplateListVProvider(int i) {}
}
