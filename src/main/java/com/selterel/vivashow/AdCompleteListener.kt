package com.selterel.vivashow

import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.OnAdListener

/**
 * Both a failed ad and a closed ad run onComplete, so the flow goes on either way.
 */
class AdCompleteListener(
    private val onComplete: () -> Unit,
) : OnAdListener(0) {
    override fun onAdShown(adItem: AdItem) = Unit

    override fun onAdFailed(errorCode: Int) {
        onComplete()
    }

    override fun onAdClosed(adItem: AdItem?) {
        onComplete()
    }

}
