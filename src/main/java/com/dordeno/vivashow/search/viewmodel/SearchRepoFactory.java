/*
 * A no-argument function that builds a new SearchRecommendRepo on every call, so no instance is
 * shared between callers.
 */
package com.dordeno.vivashow.search.viewmodel;

import com.dordeno.vivashow.search.http.SearchRecommendRepo;

import kotlin.jvm.functions.Function0;

public final class SearchRepoFactory implements Function0 {
    public SearchRepoFactory() {}

    @Override
    public final Object invoke() {
        return new SearchRecommendRepo();
    }

    public SearchRepoFactory(int i) {}
}
