/*
 * Puts a loaded banner into the preview list's banner row. For the ATBannerView, generic View and
 * AdManagerAdView callbacks, it clears the row's cardContainer and then adds the delivered view,
 * so a reused holder shows only the newest banner. The Vungle callback adds nothing.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.anythink.banner.api.ATBannerView
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.dordeno.vivashow.ad.BaseAdListener
import com.vungle.ads.BannerView

/**
 * BannerAdLoader 回调适配层
 */
class BannerAdListener(
    private val holder: RecyclerView.ViewHolder
) : BaseAdListener("preview_banner") {

    /**
     * The constructor's holder must be a BannerAdViewHolder, or this cast throws
     * ClassCastException; after the cast, holder is smart-cast for the next line.
     */
    override fun onBannerLoaded(adView: ATBannerView) {
        (holder as com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelAdapter.BannerAdViewHolder).cardContainer.removeAllViews()
        holder.cardContainer.addView(adView)
    }

    override fun onVungleBannerLoaded(vungleAdView: BannerView) {
        // no view
    }

    override fun onViewReady(adView: View) {
        (holder as com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelAdapter.BannerAdViewHolder).cardContainer.removeAllViews()
        holder.cardContainer.addView(adView)
    }

    override fun onAdManagerLoaded(adView: AdManagerAdView) {
        (holder as com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelAdapter.BannerAdViewHolder).cardContainer.removeAllViews()
        holder.cardContainer.addView(adView)
    }
}
