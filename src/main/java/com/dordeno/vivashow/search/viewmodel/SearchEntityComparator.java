/*
 * A Kotlin two-argument function that decides whether an existing and an incoming search entity
 * count as the same by calling SearchViewModel.isSameKeyword. Both arguments must be SearchEntity
 * objects, or the cast throws.
 */
package com.dordeno.vivashow.search.viewmodel;

import com.dordeno.vivashow.search.SearchEntity;

import kotlin.jvm.functions.Function2;

public final class SearchEntityComparator implements Function2 {
    public SearchEntityComparator() {}

    @Override
    public final Object invoke(Object existing, Object incoming) {
        return SearchViewModel.isSameKeyword((SearchEntity) existing, (SearchEntity) incoming);
    }

    public SearchEntityComparator(int i) {}
}
