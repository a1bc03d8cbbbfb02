/*
 * Each invoke delegates to TopicListViewModel.loadAppFramework and returns its result; the int
 * constructor argument is ignored.
 */
package com.dordeno.vivashow.home.viewmodel;

import kotlin.jvm.functions.Function0;

public final class TopicListSupplier implements Function0<Object> {
    public TopicListSupplier() {}

    @Override
    public final Object invoke() {
        return TopicListViewModel.loadAppFramework();
    }

    public TopicListSupplier(int i) {}
}
