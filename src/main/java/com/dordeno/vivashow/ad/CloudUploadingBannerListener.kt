/*
 * Receives load callbacks for the AnyThink, Ad Manager, Vungle and generic view paths and
 * publishes each loaded banner to CloudUploadingBannerHelper.
 */
package com.dordeno.vivashow.ad

import android.view.View
import com.anythink.banner.api.ATBannerView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.vungle.ads.BannerView

class CloudUploadingBannerListener : BaseAdListener(CloudUploadingBannerHelper.bannerKey) {
    /**
     * Every path does the same two steps: it records state 1 with the view, then notifies the
     * callback, so a later loadBanner can reuse that view without a new request.
     */
    override fun onBannerLoaded(adView: ATBannerView) {
        CloudUploadingBannerHelper.setState(1 to adView)
        CloudUploadingBannerHelper.getListener()?.invoke(adView)
    }

    override fun onViewReady(adView: View) {
        CloudUploadingBannerHelper.setState(1 to adView)
        CloudUploadingBannerHelper.getListener()?.invoke(adView)
    }

    override fun onAdManagerLoaded(adView: AdManagerAdView) {
        CloudUploadingBannerHelper.setState(1 to adView)
        CloudUploadingBannerHelper.getListener()?.invoke(adView)
    }

    override fun onVungleBannerLoaded(vungleAdView: BannerView) {
        CloudUploadingBannerHelper.setState(1 to vungleAdView)
        CloudUploadingBannerHelper.getListener()?.invoke(vungleAdView)
    }
}
