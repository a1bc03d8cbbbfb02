/*
 * FetchCallback that passes each completion flag straight to the static
 * HomeStartupHelper.onFetchComplete, keeping no state.
 */
package com.dordeno.vivashow.home.page.home;

import app.json.FetchCallback;

public final class HomeVisibilityListener implements FetchCallback {
    @Override
    public final void onFetchComplete(boolean complete) {
        HomeStartupHelper.onFetchComplete(complete);
    }
}
