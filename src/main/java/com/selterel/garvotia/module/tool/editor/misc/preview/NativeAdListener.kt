/*
 * Connects the native ad loader's callback to one row of the preview list. On success, each
 * non-null ad is bound by the adapter method for its network, in the order AdMob, xyads, AnyThink,
 * so more than one can be bound. On failure, the AnyThink native view is hidden if present. Both
 * paths throw if the holder is not an AdViewHolder.
 */
package com.selterel.garvotia.module.tool.editor.misc.preview

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.anythink.nativead.api.ATNative
import com.google.android.gms.ads.nativead.NativeAd
import com.dordeno.vivashow.ad.NativeAdLoader
import com.dordeno.jallarix.ads.xyads.ads.natived.NativeAdHolder

/**
 * NativeAdLoader 回调适配层
 */
class NativeAdListener(
    private val holder: RecyclerView.ViewHolder,
    private val adapter: TemplateWheelAdapter
) : NativeAdLoader.NativeAdCallback {

    override fun onLoadSuccess(
        admobAd: NativeAd?,
        xyadAdHolder: NativeAdHolder?,
        anythinkAd: ATNative?
    ) {
        val vh = holder as com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelAdapter.AdViewHolder
        admobAd?.let { adapter.bindNativeAdView(it, vh) }
        xyadAdHolder?.let { adapter.bindXyAdView(it, vh) }
        anythinkAd?.let { adapter.bindAnythinkNative(it, vh) }
    }

    override fun onLoadFailed() {
        (holder as com.selterel.garvotia.module.tool.editor.misc.preview.TemplateWheelAdapter.AdViewHolder).anythinkNativeView?.visibility = View.GONE
    }
}
