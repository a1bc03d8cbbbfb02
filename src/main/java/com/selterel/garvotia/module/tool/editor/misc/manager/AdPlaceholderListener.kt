/*
 * Hides the placeholder image once a banner ad has loaded. The base listener gets the log tag and
 * the time this listener was created, and handles the load first.
 */
package com.selterel.garvotia.module.tool.editor.misc.manager

import android.view.View
import android.widget.ImageView
import com.dordeno.vivashow.ad.BannerAdListener
import com.dordeno.vivashow.lib.ad.AdItem

class AdPlaceholderListener(
    private val ivAdPlaceholder: ImageView,
    private val logFromParam: String
) : BannerAdListener(logFromParam, System.currentTimeMillis()) {
    override fun onAdLoaded(item: AdItem?, position: Int) {
        super.onAdLoaded(item, position)
        ivAdPlaceholder.visibility = View.GONE
    }
}
