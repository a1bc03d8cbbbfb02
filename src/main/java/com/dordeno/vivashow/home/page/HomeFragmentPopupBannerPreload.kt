/*
 * Preloads the float banner ad when the fragment has a helper.
 */
package com.dordeno.vivashow.home.page

internal fun HomeFragment.preloadFloatBannerAd() {
    floatBannerAdHelper?.preloadAd(requireActivity(), null)
}
