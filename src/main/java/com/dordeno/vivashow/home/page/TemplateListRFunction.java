/*
 * One-argument Kotlin function that casts its input to TemplateModel2 and returns
 * FragmentTemplateList.getItemTemplate for it; input of any other type throws ClassCastException.
 */
package com.dordeno.vivashow.home.page;

import kotlin.jvm.functions.Function1;

import feed.model.TemplateModel2;

public final class TemplateListRFunction implements Function1 {
    public TemplateListRFunction() {}

    @Override
    public final Object invoke(Object it) {
        return FragmentTemplateList.getItemTemplate((TemplateModel2) it);
    }

    public TemplateListRFunction(int i) {}
}
