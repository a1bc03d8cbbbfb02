/*
 * Wraps TemplateProxy.toRemotePair as a Kotlin one-argument function. invoke casts its argument to
 * TemplateProxy.SpecificTemplateGroupResponseExt, so an argument of any other type throws
 * ClassCastException.
 */
package com.selterel.garvotia.template.net;

import kotlin.jvm.functions.Function1;

public final class SpecificTemplateGroupConverter implements Function1 {

    public SpecificTemplateGroupConverter() {}

    @Override
    public final Object invoke(Object it) {
        return TemplateProxy.toRemotePair((TemplateProxy.SpecificTemplateGroupResponseExt) it);
    }

    public SpecificTemplateGroupConverter(int i) {}
}
