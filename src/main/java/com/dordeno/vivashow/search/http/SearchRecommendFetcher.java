/*
 * Wraps a static service lookup as a Kotlin no-argument function, so code that takes a Function0
 * can get the framework service each time it calls invoke.
 */
package com.dordeno.vivashow.search.http;

import kotlin.jvm.functions.Function0;

/**
 * Function0 whose every call delegates to SearchRecommendRepo.getAppFrameworkService.
 */
public final class SearchRecommendFetcher implements Function0 {
    public SearchRecommendFetcher() {}

    @Override
    public final Object invoke() {
        return SearchRecommendRepo.getAppFrameworkService();
    }

    /**
     * The int argument is ignored, so this builds the same object as the no-argument constructor.
     */
    public SearchRecommendFetcher(int i) {}
}
