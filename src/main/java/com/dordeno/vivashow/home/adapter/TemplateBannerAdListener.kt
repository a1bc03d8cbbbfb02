/*
 * Puts a loaded banner ad view into the card container of the row it was made for, replacing
 * whatever was there; the Vungle callback does nothing.
 */
package com.dordeno.vivashow.home.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.anythink.banner.api.ATBannerView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.dordeno.vivashow.ad.BaseAdListener
import com.vungle.ads.BannerView

/**
 * The holder must be a TemplateAdapter.TemplateBannerAdViewHolder because every non-empty callback
 * casts to it; "list_banner" is passed to BaseAdListener.
 */
class TemplateBannerAdListener(private val holder: RecyclerView.ViewHolder) :
    BaseAdListener("list_banner") {
    override fun onBannerLoaded(adView: ATBannerView) {
        (holder as TemplateAdapter.TemplateBannerAdViewHolder).cardContainer.removeAllViews()
        holder.cardContainer.addView(adView)
    }

    override fun onViewReady(adView: View) {
        (holder as TemplateAdapter.TemplateBannerAdViewHolder).cardContainer.removeAllViews()
        holder.cardContainer.addView(adView)
    }

    override fun onAdManagerLoaded(adView: AdManagerAdView) {
        (holder as TemplateAdapter.TemplateBannerAdViewHolder).cardContainer.removeAllViews()
        holder.cardContainer.addView(adView)
    }

    override fun onVungleBannerLoaded(vungleAdView: BannerView) {

    }
}
