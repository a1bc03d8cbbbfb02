/*
 * Sends each tap on the view it is attached to into the search activity's back handling, using the
 * activity given at construction.
 */
package com.dordeno.vivashow.search.page;

import android.view.View;

public final class SearchClickListener implements View.OnClickListener {
    public final SearchActivity activity;

    public SearchClickListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.handleBack();
    }
}
