/*
 * Wraps TemplateProxy.toCachedPair as a Kotlin one-argument function. invoke casts its argument to
 * TemplateProxy.SpecificTemplateGroupResponseExt, so an argument of any other type throws
 * ClassCastException.
 */
package com.selterel.garvotia.template.net;

import kotlin.jvm.functions.Function1;

public final class SpecificTemplateGroupMapper implements Function1 {

    public SpecificTemplateGroupMapper() {}

    @Override
    public final Object invoke(Object it) {
        return TemplateProxy.toCachedPair((TemplateProxy.SpecificTemplateGroupResponseExt) it);
    }

    public SpecificTemplateGroupMapper(int i) {}
}
