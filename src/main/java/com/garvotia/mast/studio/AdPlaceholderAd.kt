/*
 * Hides the given placeholder image once a banner ad loads, after the parent `BannerAdListener`
 * has handled the load through `super`.
 */
package com.garvotia.mast.studio

import android.view.View
import android.widget.ImageView
import com.dordeno.vivashow.ad.BannerAdListener
import com.dordeno.vivashow.lib.ad.AdItem

class AdPlaceholderAd(val ivAdPlaceholder: ImageView, val logFromParam: String) : BannerAdListener(logFromParam, System.currentTimeMillis()) {


    override fun onAdLoaded(data: AdItem?, type: Int) {
        super.onAdLoaded(data, type)
        ivAdPlaceholder.visibility = View.GONE
    }


}
