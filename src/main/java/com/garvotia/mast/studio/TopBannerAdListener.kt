/*
 * Reveals the share page's top banner parent and swaps in the loaded ad view. Unlike the exporting
 * listener, it never touches the helper's loaded flag, and a Vungle banner is ignored.
 */
package com.garvotia.mast.studio

import android.view.View
import android.view.ViewGroup
import com.anythink.banner.api.ATBannerView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.dordeno.vivashow.ad.BaseAdListener
import com.garvotia.mast.studio.UltimateBannerAdHelper.Companion.PLACEMENT_ULTIMATE_TOP_BANNER
import com.vungle.ads.BannerView

internal class TopBannerAdListener(private val adParentView: ViewGroup) :
    BaseAdListener(PLACEMENT_ULTIMATE_TOP_BANNER) {

    override fun onBannerLoaded(adView: ATBannerView) {
        // Clearing first keeps the parent at a single child if a load callback fires again.
        adParentView.removeAllViews()
        // The parent was set to GONE before loading, so this is where it first becomes visible.
        adParentView.visibility = View.VISIBLE
        adParentView.addView(adView)
    }

    override fun onViewReady(adView: View) {
        adParentView.removeAllViews()
        adParentView.visibility = View.VISIBLE
        adParentView.addView(adView)
    }

    override fun onAdManagerLoaded(adView: AdManagerAdView) {
        adParentView.removeAllViews()
        adParentView.visibility = View.VISIBLE
        adParentView.addView(adView)
    }

    override fun onVungleBannerLoaded(vungleAdView: BannerView) {
        // do nothing
    }
}
