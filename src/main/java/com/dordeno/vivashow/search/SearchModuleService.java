/*
 * Implements the search module service by opening SearchActivity from the given context with a
 * plain intent that carries no extras. onRelease does nothing. The Leaf annotation ties the class
 * to the SearchMetaInfo branch as a service.
 */
package com.dordeno.vivashow.search;

import android.content.Context;
import android.content.Intent;

import com.dordeno.vivashow.search.page.SearchActivity;
import com.lorlavia.lib.annotation.LeafType;
import com.selterel.garvotia.module.service.ISearchModuleService;

import tree.Branch;
import tree.Leaf;

@Leaf(branch = @Branch(name = "com.dordeno.vivashow.search.SearchMetaInfo"), leafType = LeafType.SERVICE)
public class SearchModuleService implements ISearchModuleService {

    @Override
    public void startSearchActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onRelease() {

    }
}
