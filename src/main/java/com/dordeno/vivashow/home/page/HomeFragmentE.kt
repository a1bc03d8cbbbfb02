/*
 * Routes both ad-shown and ad-error callbacks to HomeFragment.afterShowAdEnterPage, so the
 * fragment continues whether the ad showed or failed.
 */
package com.dordeno.vivashow.home.page

import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2

internal class HomeFragmentE(private val fragment: HomeFragment) : AdListener2(0) {
    override fun onAdShown(adData: AdItem) {
        fragment.afterShowAdEnterPage()
    }

    override fun onAdError(code: Int) {
        fragment.afterShowAdEnterPage()
    }
}
