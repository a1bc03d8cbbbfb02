/*
 * Routes both ad-shown and ad-error callbacks to HomeFragment.afterShowAdEnterPageAlt, so the
 * fragment continues whether the ad showed or failed.
 */
package com.dordeno.vivashow.home.page

import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2

internal class HomeFragmentG(
    private val fragment: HomeFragment
) : AdListener2(0) {
    override fun onAdShown(adData: AdItem) {
        fragment.afterShowAdEnterPageAlt()
    }

    override fun onAdError(code: Int) {
        fragment.afterShowAdEnterPageAlt()
    }
}
