/*
 * Passes every key event from a view, together with the owning activity, to
 * SearchActivity.onEditorKey, and always reports the event as unhandled.
 */
package com.dordeno.vivashow.search.page;

import android.view.KeyEvent;
import android.view.View;

public final class SearchKeyListener implements View.OnKeyListener {
    public final SearchActivity activity;

    public SearchKeyListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        SearchActivity.onEditorKey(this.activity, view, keyCode, keyEvent);
        // Returning false lets the view's own key handling still run after the activity has seen
        // the event.
        return false;
    }
}
