/*
 * Turns template clicks into a Kotlin one-argument function: each call casts its argument to
 * VidTemplate and hands it to the view holder, together with the adapter captured at construction.
 */
package com.dordeno.vivashow.search.page;

import com.dordeno.vivashow.search.adapter.HotSearchAdapter;
import com.lorlavia.mobile.tools.service.template.VidTemplate;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SearchTemplateBinder implements Function1 {
    public final SearchActivity.SearchViewHolder holder;
    public final HotSearchAdapter adapter;

    public SearchTemplateBinder(SearchActivity.SearchViewHolder searchViewHolder, HotSearchAdapter hotSearchAdapter) {
        this.holder = searchViewHolder;
        this.adapter = hotSearchAdapter;
    }

    @Override
    public final Object invoke(Object templateObj) {
        // The cast throws ClassCastException if the argument is not a VidTemplate or null.
        this.holder.onTemplateClick(this.adapter, (VidTemplate) templateObj);
        // Unit is returned because Kotlin callers expect a Unit-returning function.
        return Unit.INSTANCE;
    }
}
