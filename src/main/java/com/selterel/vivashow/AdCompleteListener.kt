/*
 * Turns ad events into one completion callback: onComplete runs when an ad errors or is closed,
 * and an ad being shown triggers nothing.
 */
package com.selterel.vivashow

import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2

class AdCompleteListener(
    private val onComplete: () -> Unit,
) : AdListener2(0) {
    override fun onAdShown(adItem: AdItem) = Unit

    override fun onAdError(errorCode: Int) {
        onComplete()
    }

    override fun onAdClosed(adItem: AdItem?) {
        onComplete()
    }

}
