/*
 * Ad listener whose onFinished callback goes straight to HomeFragment.onWatchRewardAdSettled; the
 * int constructor ignores its argument.
 */
package com.dordeno.vivashow.home.page;

import com.dordeno.vivashow.lib.ad.AdCallback;

public final class HomeFragmentCAdListener implements AdCallback.AdListener {
    public HomeFragmentCAdListener() {}

    @Override
    public final void onFinished() {
        HomeFragment.onWatchRewardAdSettled();
    }

    public HomeFragmentCAdListener(int i) {}
}
