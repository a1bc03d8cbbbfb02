/*
 * Records a page enter on the shared tip ad and preloads it when available.
 */
package com.dordeno.vivashow.home.page

import com.dordeno.vivashow.ad.BasePageBackAd
import com.dordeno.vivashow.ad.CloudLoadingTipEnterAd

internal fun HomeFragment.preloadEnterPageAdOnHomeTip() {
    if (enterPageAdPreloading) return
    val ad: BasePageBackAd = CloudLoadingTipEnterAd.INSTANCE
    ad.recordPageEnter()
    if (ad.isAdAvailable) {
        // Set before loading so that later calls return early.
        enterPageAdPreloading = true
        ad.loadAdWithListener(requireActivity(), null)
    }
}
