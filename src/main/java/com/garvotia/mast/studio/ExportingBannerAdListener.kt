/*
 * Puts a loaded exporting banner into its parent view and marks the helper as loaded. Three ad
 * types are placed the same way, while a Vungle banner is left out.
 */
package com.garvotia.mast.studio

import android.view.View
import android.view.ViewGroup
import com.anythink.banner.api.ATBannerView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.dordeno.vivashow.ad.BaseAdListener
import com.garvotia.mast.studio.UltimateBannerAdHelper.Companion.PLACEMENT_ULTIMATE_EXPORTING_BANNER
import com.vungle.ads.BannerView

internal class ExportingBannerAdListener(
    private val adParentView: ViewGroup, private val helper: UltimateBannerAdHelper
) : BaseAdListener(PLACEMENT_ULTIMATE_EXPORTING_BANNER) {

    override fun onBannerLoaded(adView: ATBannerView) {
        adParentView.visibility = View.VISIBLE
        // The helper's lifecycle observer pauses and resumes the proxy only once this flag is
        // true.
        helper.adLoaded = true
        adParentView.removeAllViews()
        adParentView.addView(adView)
    }

    /**
     * The Vungle banner is not attached, so the parent keeps its previous content.
     */
    override fun onVungleBannerLoaded(vungleAdView: BannerView) {
        // do nothing
    }

    override fun onViewReady(adView: View) {
        adParentView.visibility = View.VISIBLE
        helper.adLoaded = true
        adParentView.removeAllViews()
        adParentView.addView(adView)
    }

    override fun onAdManagerLoaded(adView: AdManagerAdView) {
        adParentView.visibility = View.VISIBLE
        helper.adLoaded = true
        adParentView.removeAllViews()
        adParentView.addView(adView)
    }
}
