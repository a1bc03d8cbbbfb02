/*
 * A no-argument function that returns whatever SearchViewModel.createExistService produces, so the
 * service is obtained only when invoked.
 */
package com.dordeno.vivashow.search.viewmodel;

import kotlin.jvm.functions.Function0;

public final class SearchViewModelFactory implements Function0 {
    public SearchViewModelFactory() {}

    @Override
    public final Object invoke() {
        return SearchViewModel.createExistService();
    }

    public SearchViewModelFactory(int i) {}
}
