package com.dordeno.vivashow.search.http;

import kotlin.jvm.functions.Function0;

/**
 * Function0 whose every call delegates to SearchRecommendRepo.loadAppFrameworkService.
 */
public final class SearchRecommendFetcher implements Function0 {
    public SearchRecommendFetcher() {}

    @Override
    public final Object invoke() {
        return SearchRecommendRepo.loadAppFrameworkService();
    }

    public SearchRecommendFetcher(int i) {}
}
