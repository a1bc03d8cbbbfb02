/*
 * Ad listener whose onFinished callback goes straight to HomeFragment.onFloatBannerAdSettled; the
 * int constructor ignores its argument.
 */
package com.dordeno.vivashow.home.page;

import com.dordeno.vivashow.lib.ad.AdCallback;

public final class HomeFragmentTAdListener implements AdCallback.AdListener {
    public HomeFragmentTAdListener() {}

    @Override
    public final void onFinished() {
        HomeFragment.onFloatBannerAdSettled();
    }

    public HomeFragmentTAdListener(int i) {}
}
