/*
 * Ad listener built with 0 for one list position that dismisses the loading indicator and then
 * runs the fragment's item click when the ad is shown or fails.
 */
package com.dordeno.vivashow.home.page

import app.common3.LoadingManager
import com.dordeno.vivashow.lib.ad.AdItem
import com.dordeno.vivashow.lib.ad.AdListener2

internal class TemplateAdClickCallback(
    private val fragment: FragmentTemplateList,
    private val position: Int
) : AdListener2(0) {
    override fun onAdShown(item: AdItem?) {
        LoadingManager.dismissLoading()
        fragment.onItemClick(position)
    }

    /**
     * An ad error still opens the item, so a failed ad does not block the click.
     */
    override fun onAdError(errorCode: Int) {
        LoadingManager.dismissLoading()
        fragment.onItemClick(position)
    }

    override fun onAdClicked(adItem: AdItem) {
        LoadingManager.dismissLoading()
    }
}
